/*
 * Room database with only the chat table, at schema version 1. Its two converter classes let Chat
 * keep its message list in a single column, and getDao is the one entry point to that table.
 */
package lorretro.room.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import lorretro.room.dao.ChatDao;
import lorretro.room.entity.Chat;
import lorretro.room.typeconverters.ChatConverters;
import lorretro.room.typeconverters.ConversationConverter;

@Database(entities = {Chat.class}, version = 1, exportSchema = false)
@TypeConverters({ConversationConverter.class, ChatConverters.class})
public abstract class ChatRoomDB extends RoomDatabase {
    public abstract ChatDao getDao();
}
