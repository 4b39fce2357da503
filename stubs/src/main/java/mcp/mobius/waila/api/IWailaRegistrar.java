// Stand-in for Waila's registrar (not Waila's code).
package mcp.mobius.waila.api;

public interface IWailaRegistrar {

    /** Adds an option, on by default, to Waila's config under the mod's category. */
    void addConfig(String modName, String key);

    void registerBodyProvider(IWailaDataProvider provider, Class<?> block);

    void registerStackProvider(IWailaDataProvider provider, Class<?> block);

    void registerNBTProvider(IWailaDataProvider provider, Class<?> block);
}
