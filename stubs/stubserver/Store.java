package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Part of the server stand-in (see StubServer): its data, read from the JSON file given at the
 * start and kept in memory. The file is one object; each top-level member is a list of records
 * (e.g. "accounts") or an object of settings (e.g. "configs"), named by the app area that reads it.
 * Creates and edits change the records here, so later reads see them; deletes remove them.
 */
public class Store {
    private final JsonObject root;

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The list of records under this name; an absent one starts empty. */
    public JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The settings object under this name; an absent one starts empty. */
    public JsonObject object(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /**
     * The records that pass the test, read under the store's lock, which the server holds while it
     * answers (a test reads them while the app's requests go on).
     */
    public synchronized List<JsonObject> where(String list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(list)) {
            if (element.isJsonObject() && test.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first record whose field, read as text, equals the value; null if none. */
    public JsonObject find(String list, String field, String value) {
        List<JsonObject> found = where(list, item -> value != null && value.equals(text(item, field)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the record; without a value in idField it gets the next number of that list. */
    public JsonObject insert(String list, String idField, JsonObject item) {
        if (!item.has(idField)) {
            long max = 0;
            for (JsonObject other : where(list, other -> other.has(idField))) {
                try {
                    max = Math.max(max, other.get(idField).getAsLong());
                } catch (NumberFormatException | UnsupportedOperationException e) {
                    // a non-numeric id takes no part in numbering
                }
            }
            item.addProperty(idField, max + 1);
        }
        list(list).add(item);
        return item;
    }

    /** Removes the records whose field equals the value; returns how many went. */
    public int remove(String list, String field, String value) {
        int removed = 0;
        JsonArray items = list(list);
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonElement element = items.get(i);
            if (element.isJsonObject() && value != null && value.equals(text(element.getAsJsonObject(), field))) {
                items.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /**
     * The account or sub-account holding this session token (its "token" from the data file, or
     * one of the "tokens" its sign-ins added); null for none.
     */
    public JsonObject accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonPrimitive value = new JsonPrimitive(token);
        for (String list : new String[]{"accounts", "subAccounts"}) {
            List<JsonObject> found = where(list, item -> value.equals(item.get("token"))
                    || item.has("tokens") && item.getAsJsonArray("tokens").contains(value));
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /** Page pageNum (from 1) of pageSize items; a size of 0 or less gives all of them. */
    public static JsonArray page(List<JsonObject> items, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        int from = pageSize <= 0 ? 0 : Math.max(0, pageNum - 1) * pageSize;
        int to = pageSize <= 0 ? items.size() : Math.min(items.size(), from + pageSize);
        for (int i = from; i < to; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    public static String text(JsonObject item, String field) {
        JsonElement value = item == null ? null : item.get(field);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A copy of the record with only the named fields, for answers that show part of it. */
    public static JsonObject pick(JsonObject item, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (item.has(field)) {
                copy.add(field, item.get(field).deepCopy());
            }
        }
        return copy;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return new Gson().toJsonTree(value);
    }
}
