/*
 * Binds a list of Chat objects to a RecyclerView, one TextView row per message showing its message
 * field. The list passed in is held directly, so the rows follow whatever the caller and add put
 * into it.
 */
package com.ralsarix.mechdirect.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsarix.mechdirect.R;
import com.ralsarix.mechdirect.chat.Chat;

import java.util.List;

/**
 * Lists the messages of a chat, each as its text.
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<ChatRecyclerAdapter.ChatViewHolder> {
    private final List<Chat> mChats;

    public ChatRecyclerAdapter(List<Chat> chats) {
        mChats = chats;
    }

    /**
     * Only appends to the shared list. RecyclerView draws the new row only after the adapter is
     * notified of the insertion, and this method sends no notification.
     */
    public void add(Chat chat) {
        mChats.add(chat);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_chat must itself be a TextView, or this cast throws ClassCastException.
        // The holder keeps that view as its only child view.
        return new ChatViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        holder.txtChatMessage.setText(mChats.get(position).message);
    }

    @Override
    public int getItemCount() {
        return mChats.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final TextView txtChatMessage;

        ChatViewHolder(TextView itemView) {
            super(itemView);
            txtChatMessage = itemView;
        }
    }
}
