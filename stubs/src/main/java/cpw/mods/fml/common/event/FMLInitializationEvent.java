// Stand-in for the older FML's init event (not FML's code).
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
