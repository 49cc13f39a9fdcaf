/*
 * Holds the channel reply that a service-status check answers through.
 */
package unnamed;

public final class ServiceStatusRequest {
    public final ChannelReply reply;

    public ServiceStatusRequest(ChannelReply reply) {
        this.reply = reply;
    }
}
