/*
 * Hosts the app's Android entry point: it wires three CallbackDispatcher channels and a VpnPlugin
 * at creation, takes in content shared with ACTION_SEND, and finishes activity results for the VPN
 * plugin and for saving a file. Each share is copied into the cache and appended as a JSON record
 * to a pending list in shared preferences, which loadPendingShares reads back. pendingSave must
 * hold the source File and the ChannelReply before the save result arrives, and onActivityResult
 * consumes it exactly once.
 */
package co.nyracore.nyra_clients;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallbackDispatcher;
import unnamed.ChannelReply;
import unnamed.CheckHandler;
import unnamed.ValuePair;
import unnamed.VpnPlugin;

public class MainActivity extends Activity {
    public boolean eventsRequested;
    /**
     * Holds the source File as first and the ChannelReply as second; onActivityResult clears it
     * before answering, so each staged save gets one reply.
     */
    public ValuePair pendingSave;
    public final int saveRequestCode = 20055;
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    public CallbackDispatcher channel;
    public VpnPlugin vpnPlugin;
    public CallbackDispatcher vpnChannel;
    public CallbackDispatcher checkChannel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = new CallbackDispatcher(this, 20);
        vpnPlugin = new VpnPlugin(this);
        vpnPlugin.activity = this;
        vpnChannel = new CallbackDispatcher(vpnPlugin, 21);
        checkChannel = new CallbackDispatcher(new CheckHandler(this), 28);
        // Handles a share carried by the launch intent; shares that arrive while the activity
        // already exists come through onNewIntent.
        takeShare(getIntent());
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        takeShare(intent);
    }

    private void takeShare(Intent intent) {
        // Only ACTION_SEND is taken in; any other action, including a normal launch, leaves the
        // pending list untouched.
        if (!Intent.ACTION_SEND.equals(intent.getAction())) {
            return;
        }
        try {
            // The random id names both the share record and its cache subfolder, so two shares
            // with the same file name never overwrite each other.
            String id = UUID.randomUUID().toString();
            JSONArray files = new JSONArray();
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
            if (stream != null) {
                File folder = new File(getCacheDir(), id);
                folder.mkdirs();
                String name = stream.getLastPathSegment();
                // Only the last name component of the path segment is kept, so the copy is created
                // directly in the share's folder; a URI without a path segment is saved as
                // "shared".
                File copy = new File(folder, name == null ? "shared" : new File(name).getName());
                try (InputStream in = getContentResolver().openInputStream(stream);
                     OutputStream out = new FileOutputStream(copy)) {
                    in.transferTo(out);
                }
                // The record stores the cached copy's path rather than the sender's URI.
                files.put(copy.getPath());
            }
            JSONObject share = new JSONObject().put("id", id).put("type", intent.getType())
                    .put("text", intent.getStringExtra(Intent.EXTRA_TEXT)).put("files", files);
            // Read-modify-write of the whole list: the new share is appended after the stored
            // ones, and commit writes synchronously before returning.
            ArrayList shares = loadPendingShares();
            shares.add(share);
            getSharedPreferences("nyra-share-intake", MODE_PRIVATE).edit().putString("pending", new JSONArray(shares).toString()).commit();
        } catch (Exception e) {
            Log.w("MainActivity", "Share not taken in", e);
        }
    }

    public ArrayList loadPendingShares() {
        ArrayList shares = new ArrayList();
        try {
            // A missing key reads as an empty array.
            JSONArray stored = new JSONArray(getSharedPreferences("nyra-share-intake", MODE_PRIVATE).getString("pending", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                shares.add(stored.getJSONObject(i));
            }
        } catch (JSONException e) {
            // Stored text that is not a valid array of objects yields an empty list rather than a
            // partial one.
            shares.clear();
        }
        return shares;
    }

    public static Map toMap(JSONObject object) {
        // Round-trips through JSON text; Gson's default map parsing turns numbers into Double, so
        // a stored 3 comes back as 3.0.
        return new Gson().fromJson(object.toString(), Map.class);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 20054 belongs to the VPN plugin and is forwarded with only the result code.
        if (requestCode == 20054) {
            vpnPlugin.onActivityResult(resultCode);
            return;
        }
        // Results for other codes, or a save result with nothing staged, are ignored.
        if (requestCode != saveRequestCode || pendingSave == null) {
            return;
        }
        ValuePair save = pendingSave;
        // Cleared before any reply, so a repeated result cannot answer the same call twice.
        pendingSave = null;
        ChannelReply reply = (ChannelReply) save.second;
        // A cancelled picker, or one that returned no URI, reports false rather than an error.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            reply.success(false);
            return;
        }
        // Copies the staged file into the chosen document; a failure to open or copy either side
        // answers with the save_file error instead.
        try (InputStream in = new FileInputStream((File) save.first);
             OutputStream out = getContentResolver().openOutputStream(data.getData())) {
            in.transferTo(out);
            reply.success(true);
        } catch (Exception e) {
            reply.error("save_file", "The file could not be saved. Please retry.", null);
        }
    }
}
