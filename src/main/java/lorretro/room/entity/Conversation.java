/*
 * Plain message record that is serialized, together with the chat's other messages, into that
 * chat's stored message list.
 */
package lorretro.room.entity;

/**
 * One message of a chat. Stored inside Chat.allMessages as JSON.
 */
public class Conversation {
    private String message;
    private long time;
    /**
     * Flag kept with each message; nothing here sets it except the accessor.
     */
    private boolean deleted;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
