/*
 * Declares the three ways to answer a channel call: success, error with code and message, or not
 * implemented.
 */
package unnamed;

public interface ChannelReply {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
