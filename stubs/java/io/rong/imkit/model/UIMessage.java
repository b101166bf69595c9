/*
 * Replaces io.rong.imkit.model.UIMessage of the RongCloud IM kit: a message as the conversation screen
 * hands it to a message template. Plain stand-in (part of the local IM stand-in).
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage extends Message {

    private Message message;

    public static UIMessage obtain(Message message) {
        UIMessage ui = new UIMessage();
        ui.message = message;
        ui.setConversationType(message.getConversationType());
        ui.setTargetId(message.getTargetId());
        ui.setMessageId(message.getMessageId());
        ui.setMessageDirection(message.getMessageDirection());
        ui.setSenderUserId(message.getSenderUserId());
        ui.setSentStatus(message.getSentStatus());
        ui.setReceivedTime(message.getReceivedTime());
        ui.setSentTime(message.getSentTime());
        ui.setObjectName(message.getObjectName());
        ui.setContent(message.getContent());
        return ui;
    }

    public Message getMessage() {
        return message;
    }
}
