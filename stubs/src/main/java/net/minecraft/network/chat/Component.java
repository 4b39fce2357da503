// Stand-in for the game's text component (not the game's code): its own text and style, then its
// siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** The plain text of this component and its siblings, § codes inside literals included. */
    @Override
    String getString();

    /** This component's own text, without its siblings. */
    String getContents();

    Style getStyle();

    List<Component> getSiblings();
}
