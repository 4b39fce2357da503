// Stand-in for FML's common handler (not FML's code): FML's own event bus.
package net.minecraftforge.fml.common;

import net.minecraftforge.eventbus.EventBus;

public final class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return bus;
    }
}
