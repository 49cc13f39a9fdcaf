/*
 * Names the reply type handed to CallHandler; it adds nothing to ChannelReply.
 */
package unnamed;

public interface ChannelResult extends ChannelReply {
}
