/*
 * Turns a result into its string form and sends it as a successful channel reply on the main
 * thread.
 */
package unnamed;

public final class ResultDispatcher {
    private final ChannelReply reply;

    public ResultDispatcher(int kind, Object plugin, ChannelReply reply) {
        this.reply = reply;
    }

    public void invoke(Object json) {
        String text = json.toString();
        TaskThreads.MAIN.execute(() -> reply.success(text));
    }
}
