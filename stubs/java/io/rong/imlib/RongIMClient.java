/*
 * Stand-in for the RongCloud IM kit 2.x: the IM connection, in memory in this process. An IM token
 * names its user; messages sent while connected are kept for their target, unread for that user.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {
    private static final RongIMClient sInstance = new RongIMClient();
    private static final List<Message> sMessages = new ArrayList<Message>();

    private String mUserId;

    public enum ErrorCode {
        NOT_CONNECTED(30001, "not connected");

        private final int mValue;
        private final String mMessage;

        ErrorCode(int value, String message) {
            mValue = value;
            mMessage = message;
        }

        public int getValue() {
            return mValue;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /** Connects as the user that the token names; an empty token is refused. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            callback.onTokenIncorrect();
            return sInstance;
        }
        // Any non-empty token is accepted and becomes the user id itself; RongCloud's client
        // checks the token with its server and reports the user it names.
        sInstance.mUserId = token;
        callback.onSuccess(token);
        return sInstance;
    }

    public void disconnect() {
        mUserId = null;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, SendMessageCallback callback,
            ResultCallback<Message> resultCallback) {
        synchronized (sMessages) {
            Message message = new Message(sMessages.size() + 1, type, targetId, content);
            if (mUserId == null) {
                callback.onError(message.getMessageId(), ErrorCode.NOT_CONNECTED);
                if (resultCallback != null) {
                    resultCallback.onError(ErrorCode.NOT_CONNECTED);
                }
                return;
            }
            sMessages.add(message);
            callback.onSuccess(message.getMessageId());
            if (resultCallback != null) {
                resultCallback.onSuccess(message);
            }
        }
    }

    /** The connected user's unread messages of that type. */
    public int getUnreadCount(Conversation.ConversationType type) {
        int count = 0;
        synchronized (sMessages) {
            for (Message message : sMessages) {
                // Messages are never marked read here, so every kept message for this user counts
                // as unread.
                if (message.getConversationType() == type && message.getTargetId().equals(mUserId)) {
                    count++;
                }
            }
        }
        return count;
    }
}
