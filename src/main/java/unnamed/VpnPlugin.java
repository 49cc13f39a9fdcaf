/*
 * Holds VPN state shared between calls: a single-thread executor for work, and a settings string
 * whose presence status reports as connected. It also keeps a pending connect and a denial
 * callback while waiting for an activity result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class VpnPlugin {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Context context;
    public Activity activity;
    public ConnectAction pendingConnect;
    public CallbackBinder consentCallback;
    public volatile String activeSettings;

    public VpnPlugin(Context context) {
        this.context = context;
    }

    public JSONObject status() {
        return new JSONObject(Map.of("ok", true, "connected", activeSettings != null));
    }

    /**
     * Both pending values are cleared before acting, so each result is used once. Any outcome
     * other than RESULT_OK with a pending connect, including RESULT_OK with none, reports
     * "consent_denied" if a callback is waiting.
     */
    public void onActivityResult(int resultCode) {
        ConnectAction connect = pendingConnect;
        CallbackBinder denied = consentCallback;
        pendingConnect = null;
        consentCallback = null;
        if (resultCode == Activity.RESULT_OK && connect != null) {
            connect.start();
        } else if (denied != null) {
            denied.invoke("consent_denied");
        }
    }
}
