/*
 * Plain data holder whose public fields are read and written by name when stored and read under
 * message. ChatPresenter uses senderUid, receiverUid and pId to pick the room, and
 * ChatRecyclerAdapter shows only message.
 */
package com.ralsarix.mechdirect.chat;

/**
 * One chat message, stored under the "message" node.
 */
public class Chat {
    public String sender_id;
    public String reciever_id;
    public String senderUid;
    public String receiverUid;
    public String message;
    public long timestamp;
    public String time;
    public String date;
    public String pId;

    public Chat(String sender_id, String reciever_id, String senderUid, String receiverUid, String message, long timestamp, String time, String date, String pId) {
        this.sender_id = sender_id;
        this.reciever_id = reciever_id;
        this.senderUid = senderUid;
        this.receiverUid = receiverUid;
        this.message = message;
        this.timestamp = timestamp;
        this.time = time;
        this.date = date;
        this.pId = pId;
    }
}
