/*
 * Room row for one chat, keyed by sender name. It holds the latest message text, a time used to
 * order chats, a picture as raw bytes and the full message list.
 */
package lorretro.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * One chat room per sender name; inserting a chat with a stored name replaces that row.
 */
@Entity(tableName = "chat")
public class Chat {
    @PrimaryKey
    @NonNull
    private String name = "";
    private String lastMessage;
    /**
     * Sort key for fetchChatRooms, newest first.
     */
    private long time;
    private byte[] dp;
    /**
     * Kept in one text column through the database's type converters. updateConversations rewrites
     * it as a whole.
     */
    private List<Conversation> allMessages;

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte[] getDp() {
        return dp;
    }

    public void setDp(byte[] dp) {
        this.dp = dp;
    }

    public List<Conversation> getAllMessages() {
        return allMessages;
    }

    public void setAllMessages(List<Conversation> allMessages) {
        this.allMessages = allMessages;
    }
}
