/*
 * Function chosen by kind that either completes a future or reports a failure as JSON.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class FunctionDispatcher {
    private final Object delegate;
    private final int kind;

    public FunctionDispatcher(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    public Object invoke(Object arg) {
        switch (kind) {
            // Kind 3: null means success and completes with UnitValue.INSTANCE; any other argument
            // must be a Throwable and fails the completer.
            case 3: {
                FutureCompleter completer = (FutureCompleter) delegate;
                if (arg == null) {
                    completer.set(UnitValue.INSTANCE);
                } else {
                    completer.setException((Throwable) arg);
                }
                return completer;
            }
            default: {
                ((ResultDispatcher) delegate).invoke(new JSONObject(Map.of("ok", false, "error", arg)));
                return null;
            }
        }
    }
}
