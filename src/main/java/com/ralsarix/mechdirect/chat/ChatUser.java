/*
 * Plain data holder read back by field name from chat_user. ChatTest reads its message field to
 * check the latest text sent. The constructor copies all seventeen arguments unchanged and nothing
 * here checks or derives them.
 */
package com.ralsarix.mechdirect.chat;

/**
 * The latest message between two users about one pId, stored under chat_user/receiverUid/pId.
 */
public class ChatUser {
    public String userImage;
    public String userName;
    public String mobile;
    public double lat;
    public double lon;
    public String address;
    public String pId;
    public String pDesc;
    public String pPrice;
    public String pImage;
    public String senderUid;
    public String receiverUid;
    public String message;
    public long timestamp;
    public boolean seen;
    public String date;
    public String time;

    public ChatUser(String userImage, String userName, String mobile, double lat, double lon, String address, String pId, String pDesc, String pPrice, String pImage,
                    String senderUid, String receiverUid, String message, long timestamp, boolean seen, String date, String time) {
        this.userImage = userImage;
        this.userName = userName;
        this.mobile = mobile;
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        this.pId = pId;
        this.pDesc = pDesc;
        this.pPrice = pPrice;
        this.pImage = pImage;
        this.senderUid = senderUid;
        this.receiverUid = receiverUid;
        this.message = message;
        this.timestamp = timestamp;
        this.seen = seen;
        this.date = date;
        this.time = time;
    }
}
