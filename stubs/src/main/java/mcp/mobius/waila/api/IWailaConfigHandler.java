// Stand-in for Waila's config (not Waila's code).
package mcp.mobius.waila.api;

public interface IWailaConfigHandler {

    boolean getConfig(String key);
}
