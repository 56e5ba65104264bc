package com.ralsarix.mechdirect.Model;

/**
 * A chat message as the FirebaseListAdapter in Activity_Chat would list it; the chat itself is
 * listed from chat.Chat.
 */
public class ChatMessage {
}
