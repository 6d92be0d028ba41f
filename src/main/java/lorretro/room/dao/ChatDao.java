/*
 * Room access to the chat table, where each row is one sender name. insertMessage writes a whole
 * row and replaces any row with the same name. The update queries rewrite one column of an
 * existing row, and delete removes it.
 */
package lorretro.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lorretro.room.entity.Chat;

@Dao
public interface ChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessage(Chat chat);

    /**
     * Newest chat first, ordered by the stored time column.
     */
    @Query("SELECT * FROM chat ORDER BY time DESC")
    List<Chat> fetchChatRooms();

    /**
     * Null when no chat has this name.
     */
    @Query("SELECT * FROM chat WHERE name = :name LIMIT 1")
    Chat fetchChatOfUser(String name);

    /**
     * Returns the stored column text as it is, not a list. Room yields null when no row has this
     * name.
     */
    @Query("SELECT allMessages FROM chat WHERE name = :name")
    String allConversationsOfUser(String name);

    /**
     * The new text comes first and the name second, the reverse of updateLastMessage. No row is
     * added when the name is absent.
     */
    @Query("UPDATE chat SET allMessages = :conversations WHERE name = :user")
    void updateConversations(String conversations, String user);

    @Query("UPDATE chat SET lastMessage = :msg WHERE name = :name")
    void updateLastMessage(String name, String msg);

    @Query("DELETE FROM chat WHERE name = :name")
    void deleteUser(String name);
}
