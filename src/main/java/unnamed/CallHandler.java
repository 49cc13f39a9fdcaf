/*
 * Declares the callback that answers a channel method call through its result.
 */
package unnamed;

import org.json.JSONException;

public interface CallHandler {
    void onMethodCall(ChannelCall call, ChannelResult result) throws JSONException;
}
