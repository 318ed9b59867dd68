// Stand-in for the app's backend: all data in memory, loaded from stubs/server/seed.json at start.
// Tables are JSON arrays of JSON objects with string fields; handlers read and change them.
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    /** A token issued by GET_TOKEN; a login binds it to an admin and a venue. */
    public static final class Session {
        public final String token;
        public String registerId = "", phone = "", adminId = "", venId = "";
        Session(String token) { this.token = token; }
    }

    public final JsonObject data;
    public final Map<String, Session> sessions = new HashMap<>();
    /** Uploaded (and seeded) images by file name, served at /upload/{name}. */
    public final Map<String, byte[]> images = new HashMap<>();
    /** Verification codes sent by admin_regMsg, by phone. */
    public final Map<String, String> smsCodes = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
        JsonElement imgs = data.remove("images");
        if (imgs != null) imgs.getAsJsonObject().entrySet()
                .forEach(e -> images.put(e.getKey(), Base64.getMimeDecoder().decode(e.getValue().getAsString())));
    }

    /**
     * Reads the seed from the system property yoga.seed, else stubs/server/seed.json in the working
     * dir, then adds the rows of each area's seed-*.json beside it to the tables of the same name.
     */
    public static Store load() {
        Path p = Path.of(System.getProperty("yoga.seed", "stubs/server/seed.json"));
        try (var areas = Files.list(p.toAbsolutePath().getParent())) {
            JsonObject data = read(p);
            for (Path area : (Iterable<Path>) areas.filter(f -> f.getFileName().toString().matches("seed-.*\\.json")).sorted()::iterator) {
                for (Map.Entry<String, JsonElement> e : read(area).entrySet()) {
                    JsonElement old = data.get(e.getKey());
                    if (old != null && old.isJsonArray()) old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    else if (old != null && old.isJsonObject()) e.getValue().getAsJsonObject().entrySet().forEach(f -> old.getAsJsonObject().add(f.getKey(), f.getValue()));
                    else data.add(e.getKey(), e.getValue());
                }
            }
            relativeDates(data);
            return new Store(data);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + p.toAbsolutePath() + ": " + e, e);
        }
    }

    /**
     * Seed text "@today", "@today+3" or "@today-2 09:00" becomes that date (yyyy-MM-dd) with the rest kept; a year
     * before it ("1990@today+3", a birthday) replaces the date's year.
     */
    private static void relativeDates(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(Store::relativeDates);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            java.util.regex.Matcher m = f.getValue().isJsonPrimitive()
                    ? java.util.regex.Pattern.compile("(\\d{4})?@today([+-]\\d+)?(.*)").matcher(f.getValue().getAsString()) : null;
            if (m != null && m.matches()) {
                String day = java.time.LocalDate.now().plusDays(m.group(2) == null ? 0 : Long.parseLong(m.group(2).replace("+", ""))).toString();
                f.setValue(new com.google.gson.JsonPrimitive((m.group(1) == null ? day : m.group(1) + day.substring(4)) + m.group(3)));
            }
            else relativeDates(f.getValue());
        }
    }

    private static JsonObject read(Path p) throws IOException {
        return JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** Rows whose fields equal the given values: where("admins", "phone", p, "status", "1"). */
    public List<JsonObject> where(String table, String... keyValues) {
        return rows(table, o -> {
            for (int i = 0; i < keyValues.length; i += 2) if (!s(o, keyValues[i]).equals(keyValues[i + 1])) return false;
            return true;
        });
    }

    public JsonObject first(String table, String... keyValues) {
        List<JsonObject> l = where(table, keyValues);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject byId(String table, String id) { return first(table, "id", id); }

    /** Stores the row with the next free numeric id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonElement e : table(table)) {
            try { max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), "id"))); } catch (NumberFormatException ignored) { }
        }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    public boolean delete(String table, String id) {
        JsonObject row = byId(table, id);
        return row != null && table(table).remove(row);
    }

    /** The session of a token, or null. */
    public Session session(String token) { return token == null ? null : sessions.get(token); }

    public Session newSession(String token) {
        Session s = new Session(token);
        sessions.put(token, s);
        return s;
    }

    /** A field as text ("" when missing or null). */
    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
