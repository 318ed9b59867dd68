package com.example.administrator.yiqilianyogaapplication.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * The value of a top-level key of a JSON object as text: a string or number as itself, an object
     * or array as its JSON. A missing or null value, or text that is not a JSON object, gives "".
     */
    public static String getJsonFromKey(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonElement value = ((JsonObject) root).get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static <T> T getBeanFromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** Parses json as the token's type, e.g. {@code new TypeToken<List<X>>(){}}. */
    public static <T> T getListFromJson(String json, TypeToken<T> token) {
        return GSON.fromJson(json, token.getType());
    }

    /** The keys in iterator order. */
    public static List<String> getJsonKey(Iterator<String> keys) {
        List<String> list = new ArrayList<>();
        while (keys.hasNext()) {
            list.add(keys.next());
        }
        return list;
    }
}
