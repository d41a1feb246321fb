/* Stand-in for the RongCloud IM kit 2.x: a message, as kept in memory. */
package io.rong.imlib.model;

/**
 * Holds only these four fields, fixed once built, whereas RongCloud's Message also carries sender,
 * times and status, with setters.
 */
public class Message {
    private final int mMessageId;
    private final Conversation.ConversationType mConversationType;
    private final String mTargetId;
    private final MessageContent mContent;

    public Message(int messageId, Conversation.ConversationType type, String targetId,
            MessageContent content) {
        mMessageId = messageId;
        mConversationType = type;
        mTargetId = targetId;
        mContent = content;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public MessageContent getContent() {
        return mContent;
    }
}
