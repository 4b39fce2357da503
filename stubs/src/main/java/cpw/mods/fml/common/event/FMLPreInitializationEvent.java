// Stand-in for the older FML's pre-init event (not FML's code).
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent extends net.minecraftforge.fml.common.event.FMLPreInitializationEvent {

    public FMLPreInitializationEvent(File configDir) {
        super(configDir);
    }
}
