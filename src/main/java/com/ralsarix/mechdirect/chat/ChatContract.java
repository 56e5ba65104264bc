/*
 * Callbacks that ChatPresenter invokes from Firebase listeners: one per send result, and one per
 * message read or failed read.
 */
package com.ralsarix.mechdirect.chat;

/**
 * What ChatPresenter reports back to the chat screen.
 */
public interface ChatContract {

    interface View {
        void onSendMessageSuccess();

        void onSendMessageFailure(String message);

        void onGetMessagesSuccess(Chat chat);

        void onGetMessagesFailure(String message);
    }
}
