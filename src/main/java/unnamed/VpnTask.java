/*
 * Runnable that replies with the plugin's status. The (plugin, dispatcher) constructor first
 * clears the active settings, so the status reads disconnected, while the (dispatcher, plugin)
 * constructor only reports.
 */
package unnamed;

public final class VpnTask implements Runnable {
    private final VpnPlugin plugin;
    private final ResultDispatcher dispatcher;
    private boolean disconnect = true;

    public VpnTask(VpnPlugin plugin, ResultDispatcher dispatcher) {
        this.plugin = plugin;
        this.dispatcher = dispatcher;
    }

    public VpnTask(ResultDispatcher dispatcher, VpnPlugin plugin) {
        this(plugin, dispatcher);
        disconnect = false;
    }

    @Override public void run() {
        if (disconnect) {
            plugin.activeSettings = null;
        }
        dispatcher.invoke(plugin.status());
    }
}
