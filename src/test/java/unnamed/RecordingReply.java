/*
 * Records each channel reply in calls in arrival order (the success result, only the error code,
 * or "notImplemented"), and await idles the main looper so replies posted there can arrive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

public class RecordingReply implements ChannelResult {
    public final List<Object> calls = new ArrayList<>();

    @Override public void success(Object result) {
        calls.add(result);
    }

    @Override public void error(String code, String message, Object details) {
        calls.add(code);
    }

    @Override public void notImplemented() {
        calls.add("notImplemented");
    }

    public Object await() throws InterruptedException {
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The loop gives up after about 5 s (500 × 10 ms); if nothing was recorded by then, get(0)
        // throws IndexOutOfBoundsException.
        return calls.get(0);
    }
}
