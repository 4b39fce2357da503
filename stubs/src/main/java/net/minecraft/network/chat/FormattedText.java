// Stand-in for the game's formatted text (not the game's code).
package net.minecraft.network.chat;

public interface FormattedText {

    String getString();
}
