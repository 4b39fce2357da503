// Stand-in for Waila's plugin interface (not Waila's code).
package mcp.mobius.waila.api;

public interface IWailaPlugin {

    void register(IWailaRegistrar registrar);
}
