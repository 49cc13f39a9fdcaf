/*
 * Robolectric tests that drive the main activity's method channels through a recording reply, each
 * starting from an activity launched with the shared text "hello". Helpers send calls, parse JSON
 * replies, read the first pending share and answer the last activity started for a result. The
 * tests cover shares, call audio, file saving, VPN consent and status, key persistence and the
 * network check.
 */
package co.nyracore.nyra_clients;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.CallbackDispatcher;
import unnamed.ChannelCall;
import unnamed.RecordingReply;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a fresh instance for each test, so every test begins with exactly one pending
     * share.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
            new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hello")).setup().get();

    /**
     * Returns the RecordingReply so callers can inspect its calls directly or await it.
     */
    static RecordingReply call(CallbackDispatcher channel, String method, Object arguments) throws Exception {
        var reply = new RecordingReply();
        channel.onMethodCall(new ChannelCall(method, arguments), reply);
        return reply;
    }

    /**
     * Sends "{}" as arguments and expects a JSON string reply, then returns the value under key; a
     * status reply with connected true yields true.
     */
    static Object json(CallbackDispatcher channel, String method, String key) throws Exception {
        return new JSONObject((String) call(channel, method, "{}").await()).get(key);
    }

    /**
     * Reads the first recorded reply at once, so pendingEvents must answer inline; returns null
     * when no share is waiting.
     */
    Map pendingShare() throws Exception {
        var events = (List<Map>) call(activity.channel, "pendingEvents", null).calls.get(0);
        return events.isEmpty() ? null : (Map) events.get(0).get("data");
    }

    /**
     * Delivers resultCode and data as the result of the most recent startActivityForResult, so one
     * must have been started first.
     */
    void answer(int resultCode, Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
    }

    @Test public void prepareCallAudioStartsCallService() throws Exception {
        call(activity.channel, "prepareCallAudio", Map.of("id", "call-1"));
        assertEquals("call-1", shadowOf(activity.getApplication()).getNextStartedService().getStringExtra("id"));
        // A second call without an id records "call_audio_service" as its only reply.
        assertEquals(List.of("call_audio_service"), call(activity.channel, "prepareCallAudio", Map.of()).calls);
    }

    @Test public void pendingEventsListsSharedText() throws Exception {
        assertEquals("hello", pendingShare().get("text"));
    }

    @Test public void saveDownloadedFileCopiesToPickedDocument() throws Exception {
        var file = new File(activity.getCacheDir(), "nyra-download-1.txt");
        Files.writeString(file.toPath(), "saved");
        // The reply arrives only after the picker answers, so saved.calls is checked after answer.
        var saved = call(activity.channel, "saveDownloadedFile", Map.of("path", file.getPath()));
        var target = Uri.parse("content://documents/1");
        var out = new ByteArrayOutputStream();
        // The stream is registered before the picker result so that the copy lands in out.
        shadowOf(activity.getContentResolver()).registerOutputStream(target, out);
        answer(Activity.RESULT_OK, new Intent().setData(target));
        assertEquals(List.of(true), saved.calls);
        assertEquals("saved", out.toString());
    }

    @Test public void discardShareRemovesIt() throws Exception {
        call(activity.channel, "discardShare", Map.of("id", pendingShare().get("id")));
        assertNull(pendingShare());
    }

    @Test public void connectAsksConsentWhenNeeded() throws Exception {
        // By default consent is required, so connect waits until answer grants it.
        var connect = call(activity.vpnChannel, "connect", "{}");
        answer(Activity.RESULT_OK, null);
        assertTrue(connect.await().toString().contains("\"connected\":true"));
    }

    @Test public void statusFollowsConnectAndDisconnect() throws Exception {
        // With consent already given, connect finishes without an activity result.
        ShadowVpnService.setPrepareResult(null);
        json(activity.vpnChannel, "connect", "ok");
        assertEquals(true, json(activity.vpnChannel, "status", "connected"));
        assertEquals(false, json(activity.vpnChannel, "disconnect", "connected"));
    }

    @Test public void publicKeyIsKeptUntilReset() throws Exception {
        // The same key comes back on every call until resetKey makes a new one.
        var key = json(activity.vpnChannel, "publicKey", "publicKey");
        assertEquals(key, json(activity.vpnChannel, "publicKey", "publicKey"));
        assertNotEquals(key, json(activity.vpnChannel, "resetKey", "publicKey"));
    }

    @Test public void vpnIsAvailable() throws Exception {
        assertEquals(true, json(activity.vpnChannel, "available", "available"));
    }

    @Test public void checkRepliesInternetCapability() throws Exception {
        // Gives the active network internet capability so that check replies true.
        var connectivity = activity.getSystemService(ConnectivityManager.class);
        var online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        assertEquals(true, call(activity.checkChannel, "check", null).await());
    }
}
