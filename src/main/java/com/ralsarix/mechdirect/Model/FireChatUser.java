/*
 * Serializable holder for a chat participant's profile (name, email, mobile number, id) and,
 * optionally, one message with its sender, receiver and time stamp. Every field is a plain string
 * with a getter and setter, and nothing is checked or derived.
 */
package com.ralsarix.mechdirect.Model;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java serialization, so each field must stay serializable;
 * the current String fields all are.
 */
public class FireChatUser implements Serializable {
    String uName;
    String uEmail;
    String uMobileNumber;
    String uId;
    String uMsg;
    String senderName;
    String recieverNAme;
    String senderUid;
    String recieverUid;
    String timeStamp;

    /**
     * Sets the profile fields plus the message text. Sender, receiver and timeStamp stay null
     * until their setters run.
     */
    public FireChatUser(String uName, String uEmail, String uMobileNumber, String uId, String uMsg) {
        this.uName = uName;
        this.uEmail = uEmail;
        this.uMobileNumber = uMobileNumber;
        this.uId = uId;
        this.uMsg=uMsg;
    }

    /**
     * Profile-only form: uMsg stays null along with the sender, receiver and time-stamp fields.
     */
    public FireChatUser(String uName, String uEmail, String uMobileNumber, String uId) {
        this.uName = uName;
        this.uEmail = uEmail;
        this.uMobileNumber = uMobileNumber;
        this.uId = uId;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuEmail() {
        return uEmail;
    }

    public void setuEmail(String uEmail) {
        this.uEmail = uEmail;
    }

    public String getuMobileNumber() {
        return uMobileNumber;
    }

    public void setuMobileNumber(String uMobileNumber) {
        this.uMobileNumber = uMobileNumber;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }


    public String getuMsg() {
        return uMsg;
    }

    public void setuMsg(String uMsg) {
        this.uMsg = uMsg;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getRecieverNAme() {
        return recieverNAme;
    }

    public void setRecieverNAme(String recieverNAme) {
        this.recieverNAme = recieverNAme;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String getRecieverUid() {
        return recieverUid;
    }

    public void setRecieverUid(String recieverUid) {
        this.recieverUid = recieverUid;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
