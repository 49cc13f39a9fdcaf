/*
 * Robolectric walkthrough that starts the main activity with shared text and prints channel
 * replies. It shows the pending share event, discarding it by id, the now-empty list, each VPN
 * method in turn, and the network check.
 */
package co.nyracore.nyra_clients;

import static co.nyracore.nyra_clients.MainActivityTest.call;

import android.content.Intent;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test public void run() throws Exception {
        var activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "Notes from the meeting")).setup().get();
        var events = (List<Map>) call(activity.channel, "pendingEvents", null).await();
        // The event's data map carries the share id that discardShare needs.
        var id = ((Map) events.get(0).get("data")).get("id");
        System.out.println("pendingEvents -> " + events + "\ndiscardShare -> " + call(activity.channel, "discardShare", Map.of("id", id)).await()
                + "\npendingEvents -> " + call(activity.channel, "pendingEvents", null).await());
        // A null prepare result means no consent screen is needed, so connect goes ahead without
        // an activity result.
        ShadowVpnService.setPrepareResult(null);
        for (var method : List.of("available", "connect", "status", "disconnect")) {
            System.out.println("vpn " + method + " -> " + call(activity.vpnChannel, method, "{\"server\": \"vpn.test\"}").await());
        }
        System.out.println("check -> " + call(activity.checkChannel, "check", null).await());
    }
}
