/*
 * Applies new VPN settings to the plugin and reports its status back.
 */
package unnamed;

public final class ConnectAction {
    private final VpnPlugin plugin;
    private final String settings;
    private final ResultDispatcher dispatcher;

    public ConnectAction(VpnPlugin plugin, String settings, ResultDispatcher dispatcher, FunctionDispatcher failure, int kind) {
        this.plugin = plugin;
        this.settings = settings;
        this.dispatcher = dispatcher;
    }

    public void start() {
        // Both steps run in one task on the plugin's executor, so the status sent back already
        // reflects the new settings.
        plugin.executor.execute(() -> {
            plugin.activeSettings = settings;
            dispatcher.invoke(plugin.status());
        });
    }
}
