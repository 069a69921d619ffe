/* Plain stand-in for the RongCloud message (see io.rong.imkit.RongIM). */
package io.rong.imlib.model;

public class Message {
    private MessageContent content;

    /**
     * Always null in this stub.
     */
    public MessageContent getContent() {
        return content;
    }
}
