/*
 * Declares a callback told whether a key event was handled.
 */
package unnamed;

public interface KeyHandledCallback {
    void onKeyHandled(boolean handled);
}
