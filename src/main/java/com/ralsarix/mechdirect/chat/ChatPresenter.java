/*
 * Writes each Chat as a new child of its room and listens on that room for children. Every outcome
 * goes to the View given at construction. room builds the key from the two uids in sorted order
 * plus the pId, so the order the uids are passed in does not matter.
 */
package com.ralsarix.mechdirect.chat;

import android.content.Context;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Stores and reads the messages of a chat under message/room, where the room is the same for both
 * parties of one pId, and reports each result through the ChatContract.View.
 */
public class ChatPresenter {
    private static final String CHAT_TAG = "message";
    private final ChatContract.View mView;

    public ChatPresenter(ChatContract.View view) {
        mView = view;
    }

    /**
     * The receiver's token would address a push to the other party; sending pushes is the
     * server's part, so it is not used here.
     */
    public void sendMessage(Context context, Chat chat, String receiverFirebaseToken) {
        // push() makes a new unique, time-ordered key. Messages therefore never overwrite each
        // other and load back in send order.
        room(chat.senderUid, chat.receiverUid, chat.pId).push().setValue(chat, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error == null) {
                    mView.onSendMessageSuccess();
                } else {
                    mView.onSendMessageFailure(error.getMessage());
                }
            }
        });
    }

    /** Every message of the room, then each one stored later, each in its own callback. */
    public void getMessage(String senderUid, String receiverUid, String pId) {
        // Each call adds another listener, and none is removed here. Calling this twice for one
        // room delivers every message twice.
        room(senderUid, receiverUid, pId).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                mView.onGetMessagesSuccess(snapshot.getValue(Chat.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                mView.onGetMessagesFailure(error.getMessage());
            }
        });
    }

    private static DatabaseReference room(String uid1, String uid2, String pId) {
        String first = String.valueOf(uid1), second = String.valueOf(uid2);
        // Example: uids mech-again and U1 with pId 11. U1 sorts first under String.compareTo
        // because uppercase comes before lowercase, giving U1_mech-again_11 either way round. A
        // null uid becomes the text null through String.valueOf.
        String pair = first.compareTo(second) < 0 ? first + "_" + second : second + "_" + first;
        return FirebaseDatabase.getInstance().getReference(CHAT_TAG).child(pair + "_" + pId);
    }
}
