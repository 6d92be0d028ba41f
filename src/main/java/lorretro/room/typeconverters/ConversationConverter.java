package lorretro.room.typeconverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lorretro.room.entity.Conversation;

/**
 * Null passes straight through in both directions, so an absent value stays null instead of
 * becoming "null" text.
 */
public class ConversationConverter {
    @TypeConverter
    public String fromConversationList(List<Conversation> conversations) {
        if (conversations == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Conversation>>() {}.getType();
        return gson.toJson(conversations, type);
    }

    @TypeConverter
    public ArrayList<Conversation> toConversationList(String json) {
        if (json == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Conversation>>() {}.getType();
        // Gson builds an ArrayList for a List type, which is what lets the result be returned as
        // ArrayList.
        return gson.fromJson(json, type);
    }
}
