package lorretro.room.typeconverters;

import androidx.annotation.NonNull;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChatConverters {
    /**
     * Converts generic json to array list
     * @param value Json string
     * @return Array list
     */
    @TypeConverter
    public static ArrayList<String> fromString(@NonNull String value) {
        // The anonymous TypeToken subclass keeps the element type that erasure would strip from
        // ArrayList.class.
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }


    /**
     * Converts string array to json object
     * @param list Array list
     * @return String json
     */
    @TypeConverter
    public static String fromArrayList(@NonNull ArrayList<String> list) {
        Gson gson = new Gson();
        // Produces a JSON array, e.g. a list of "a" and "b" becomes ["a","b"].
        return gson.toJson(list);
    }
}
