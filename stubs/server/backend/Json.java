/*
 * Part of the backend replacement (stubs/server): small Gson helpers shared by the handlers.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    public static final Gson GSON = new Gson();
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Json() {
    }

    /** An object from key/value pairs; a null value leaves its key out. */
    public static JsonObject of(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                o.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
            }
        }
        return o;
    }

    public static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    public static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    /** A member as text (numbers and booleans as written), or null when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A member as a whole number (a JSON number or numeric text), or def. */
    public static int num(JsonObject o, String key, int def) {
        return toInt(str(o, key), def);
    }

    /** Numeric text as a whole number, or def when it is missing or not a number. */
    public static int toInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The current time as the app writes times ("yyyy-MM-dd HH:mm:ss"). */
    public static String now() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    /** Such a time in ms; unreadable or missing → 0. */
    public static long time(String text) {
        try {
            return text == null ? 0 : new SimpleDateFormat(TIME_FORMAT).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Plain Java values (Map, List, String, Long/Double, Boolean, null) for the socket encoder. */
    public static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                m.put(en.getKey(), toJava(en.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                l.add(toJava(item));
            }
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) p.getAsLong() : (Object) d;
        }
        return p.getAsString();
    }

    /** The JSON tree of what the socket decoder handed over (a Map, a List, a String of JSON, …). */
    public static JsonElement fromJava(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                return parse(s);
            }
        }
        return GSON.toJsonTree(value);
    }
}
