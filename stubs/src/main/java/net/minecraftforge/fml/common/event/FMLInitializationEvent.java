// Stand-in for FML's init event (not FML's code).
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
