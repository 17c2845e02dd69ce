package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's data, all in memory: one JSON object of tables (arrays of records) and settings,
 * loaded fresh from the seed file, plus the regions shared with the app's assets. Records are Gson
 * JsonObjects; every id is a string. Access is serialised by the caller (one lock on the store).
 */
public final class Store {
    private final JsonObject db;
    private final JsonArray regions;
    private final Map<String, String> tokens = new HashMap<>();    // token -> user id
    private final Map<String, String> codes = new HashMap<>();     // mobile -> last SMS code
    final Map<String, byte[]> images = new ConcurrentHashMap<>();  // path -> uploaded bytes
    private final Random random = new SecureRandom();

    private Store(JsonObject db, JsonArray regions) {
        this.db = db;
        this.regions = regions;
    }

    static Store load(Path seed, Path regions) throws IOException {
        JsonObject db = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray reg = JsonParser.parseString(Files.readString(regions, StandardCharsets.UTF_8)).getAsJsonArray();
        return new Store(db, reg);
    }

    /** The provinces [{id, name, city:[{id, name, lng, lat, area:[{id, name}]}]}] of regions.json. */
    public JsonArray regions() {
        return regions;
    }

    /** Set-up texts, phone numbers and stand-in prices, by key. */
    public JsonObject settings() {
        if (!db.has("settings")) db.add("settings", new JsonObject());
        return db.getAsJsonObject("settings");
    }

    public String setting(String key) {
        JsonElement e = settings().get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A table's records (created empty when the seed has none). */
    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    public List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) if (s(o, key).equals(value)) out.add(o);
        return out;
    }

    public JsonObject first(String table, String key, String value) {
        for (JsonObject o : all(table)) if (s(o, key).equals(value)) return o;
        return null;
    }

    public JsonObject find(String table, String id) {
        return id == null || id.isEmpty() ? null : first(table, "id", id);
    }

    /** Adds a record with the next numeric id and a created_at (unix seconds) unless it has them. */
    public JsonObject insert(String table, JsonObject rec) {
        if (!rec.has("id")) {
            long max = 0;
            for (JsonObject o : all(table)) max = Math.max(max, parseLong(s(o, "id")));
            rec.addProperty("id", String.valueOf(max + 1));
        }
        if (!rec.has("created_at")) rec.addProperty("created_at", String.valueOf(now()));
        table(table).add(rec);
        return rec;
    }

    public JsonObject userByMobile(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : first("users", "mobile", mobile);
    }

    /** Starts a session: a fresh token that identifies the user on later calls. */
    public String newToken(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), s(user, "id"));
        return t.toString();
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", tokens.get(token));
    }

    /** Keeps (and returns) a new six-digit code for the mobile, as if sent by SMS. */
    String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        return code;
    }

    /** The last code sent to the mobile and not yet used, or null. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** True (and the code is used up) when the code is the one last sent to the mobile. */
    boolean useCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long parseLong(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double parseDouble(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
