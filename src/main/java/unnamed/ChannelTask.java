/*
 * Returns the device's X25519 public key for the VPN, creating and storing a new key pair the
 * first time or when the call is resetKey.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public final class ChannelTask implements Runnable {
    private final ChannelCall call;
    private final VpnPlugin plugin;
    private final ResultDispatcher dispatcher;
    private final FunctionDispatcher failure;

    public ChannelTask(ChannelCall call, VpnPlugin plugin, ResultDispatcher dispatcher, FunctionDispatcher failure, int kind) {
        this.call = call;
        this.plugin = plugin;
        this.dispatcher = dispatcher;
        this.failure = failure;
    }

    @Override public void run() {
        // Both keys live in the private "nyra-vpn-keys" preferences file of the plugin's context.
        SharedPreferences keys = plugin.context.getSharedPreferences("nyra-vpn-keys", Context.MODE_PRIVATE);
        try {
            // Any method other than resetKey reuses the stored key when one exists.
            if ("resetKey".equals(call.method) || !keys.contains("publicKey")) {
                KeyPair pair = KeyPairGenerator.getInstance("X25519").generateKeyPair();
                byte[] encoded = pair.getPublic().getEncoded();
                // The X.509 encoding of an X25519 key ends with its 32 raw key bytes, so for the
                // usual 44-byte encoding this keeps bytes 12 to 43, giving a 44-character Base64
                // string.
                String publicKey = Base64.encodeToString(Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length), Base64.NO_WRAP);
                // The private key is kept in its full PKCS#8 encoding; commit writes synchronously
                // before the reply below reads the public key back.
                keys.edit().putString("privateKey", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                        .putString("publicKey", publicKey).commit();
            }
            // Map.of rejects null values, which the empty-string default rules out.
            dispatcher.invoke(new JSONObject(Map.of("ok", true, "publicKey", keys.getString("publicKey", ""))));
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a generator failure answers with the key_error code through
            // the failure dispatcher.
            failure.invoke("key_error");
        }
    }
}
