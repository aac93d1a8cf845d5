package com.example.administrator.biqu.model;

/**
 * 聊天list的一行: the sender, the content (plain text or the MsgContextInfo JSON) and the type (5 = notice).
 */
public class ChatEntity {
    private String senderName;
    /**
     * May hold MsgContextInfo JSON rather than plain text; decode it before showing it as a
     * message.
     */
    private String context;
    private int type;

    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
