/*
 * One-method callback that receives a reply as an untyped object.
 */
package unnamed;

public interface ReplyHandler {
    void onHandled(Object reply);
}
