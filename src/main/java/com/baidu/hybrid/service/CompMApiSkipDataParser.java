/*
 * Turns JSON text into a Gson JsonElement tree, and watches the keys of the outermost object so it
 * can stop reading that object once timestamp, serverlogid, errno and errmsg have all been seen.
 * The parse overloads wrap a String or Reader in an MApiSkipDataJsonReader, switch it to lenient
 * mode and call fastParse. fastParse maps empty input to JsonNull and wraps reader failures in
 * Gson exceptions. MApiRespTypeAdapter.fastRead walks the tokens recursively. It keeps the nesting
 * depth and the bits for seen keys in the reader's public level and flag fields, so that state
 * belongs to the reader and carries across calls on it.
 */
package com.baidu.hybrid.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CompMApiSkipDataParser {
    /**
     * One shared instance is enough because the adapter has no fields; depth and flags live on the
     * reader passed in.
     */
    public static final MApiRespTypeAdapter MAPI_RESP_ELEMENT = new MApiRespTypeAdapter();

    public CompMApiSkipDataParser() {
        super();
    }

    public static JsonElement fastParse(MApiSkipDataJsonReader json) throws JsonParseException {
        // Stays true only if the first peek throws EOFException, which marks input with no value
        // at all, as opposed to input that ends partway through a value.
        boolean isEmpty = true;
        try {
            json.peek();
            isEmpty = false;
            return MAPI_RESP_ELEMENT.fastRead(json);
        } catch(EOFException e) {
            if(!isEmpty) {
                throw new JsonSyntaxException(e);
            }

            return JsonNull.INSTANCE;
        } catch(MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch(IOException e) {
            throw new JsonIOException(e);
        } catch(NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public JsonElement parse(String json) throws JsonSyntaxException {
        return this.parse(new StringReader(json));
    }

    public JsonElement parse(Reader json) throws JsonIOException, JsonSyntaxException {
        try {
            // Each Reader gets a fresh MApiSkipDataJsonReader, so level and flag start at zero for
            // every String or Reader parse.
            return this.parse(new MApiSkipDataJsonReader(json));
        } catch(NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public JsonElement parse(MApiSkipDataJsonReader json) throws JsonIOException, JsonSyntaxException {
        // The caller's leniency is saved and restored in the finally block, so a reader passed in
        // keeps its own setting even when parsing throws.
        boolean lastStatus = json.isLenient();
        json.setLenient(true);

        JsonElement result;
        try {
            result = fastParse(json);
        } catch(StackOverflowError err) {
            throw new JsonParseException("Failed parsing JSON source: " + json + " to Json", err);
        } catch(OutOfMemoryError err2) {
            throw new JsonParseException("Failed parsing JSON source: " + json + " to Json", err2);
        } finally {
            json.setLenient(lastStatus);
        }

        return result;
    }

    public static class MApiRespTypeAdapter extends TypeAdapter<JsonElement> {
        private MApiRespTypeAdapter() {
            super();
        }

        @Override
        public JsonElement read(JsonReader json) throws IOException {
            return null;
        }

        public JsonElement fastRead(MApiSkipDataJsonReader in) throws IOException {
            JsonToken token = in.peek();
            JsonElement deferred;

            switch(token) {
                case BEGIN_ARRAY: {
                    JsonArray array = new JsonArray();
                    in.beginArray();
                    // Elements of an outermost array sit at level 1, so objects inside it reach
                    // level 2 and never get their keys tested.
                    in.level ++;
                    while(in.hasNext()) {
                        deferred = this.fastRead(in);
                        array.add(deferred);
                    }

                    in.endArray();
                    in.level --;
                    return array;
                }

                case BEGIN_OBJECT: {
                    JsonObject object = new JsonObject();
                    in.beginObject();
                    boolean hasRequired = false;
                    in.level ++;
                    // Example: for
                    // {"timestamp":1,"serverlogid":"a","errno":0,"errmsg":"","data":{}} the bits
                    // reach 2|4|8|16 = 30 as those keys are read, and on the next pass the test
                    // below breaks before "data", so the result holds only the four fields.
                    while(in.hasNext() && !hasRequired) {
                        // This test also runs in nested objects, so once all four bits are set,
                        // any object still open stops at its next member.
                        if((in.flag & MApiSkipDataJsonReader.FLAG_REQUIRED) == MApiSkipDataJsonReader.FLAG_REQUIRED) {
                            hasRequired = true;
                            break;
                        }

                        // 第一层的key才做判断
                        if(in.level <= 1 && (in.flag & MApiSkipDataJsonReader.FLAG_DATA) == 0) {
                            String key = in.nextName();
                            if("timestamp".equals(key)) {
                                in.flag |= MApiSkipDataJsonReader.FLAG_TIMESTAMP;
                            } else if("serverlogid".equals(key)) {
                                in.flag |= MApiSkipDataJsonReader.FLAG_SERVER_LOG_ID;
                            } else if("errno".equals(key)) {
                                in.flag |= MApiSkipDataJsonReader.FLAG_ERRNO;
                            } else if("errmsg".equals(key)) {
                                in.flag |= MApiSkipDataJsonReader.FLAG_MSG;
                            } else if("data".equals(key)) {
                                // FLAG_DATA is not part of FLAG_REQUIRED; it only turns off the
                                // key test above.
                                in.flag |= MApiSkipDataJsonReader.FLAG_DATA;
                            }

                            object.add(key, this.fastRead(in));
                        } else {
                            String key_1 = in.nextName();
                            deferred = this.fastRead(in);
                            object.add(key_1, deferred);
                        }

                    }

                    // once all required fields are read, the rest of the object is left unread
                    if((in.flag & MApiSkipDataJsonReader.FLAG_REQUIRED) != MApiSkipDataJsonReader.FLAG_REQUIRED) {
                        // After an early stop the reader is left inside this object, and enclosing
                        // objects skip endObject too, so the reader's position stays inside the
                        // unfinished object.
                        in.endObject();
                    }

                    in.level --;
                    return object;
                }

                case STRING: {
                    return new JsonPrimitive(in.nextString());
                }

                case NUMBER: {
                    // The number's text is kept as written in LazilyParsedNumber and is converted
                    // only when a numeric getter asks for it.
                    String number = in.nextString();
                    return new JsonPrimitive(new LazilyParsedNumber(number));
                }

                case BOOLEAN: {
                    return new JsonPrimitive(Boolean.valueOf(in.nextBoolean()));
                }

                case NULL: {
                    in.nextNull();
                    return JsonNull.INSTANCE;
                }
            }

            // Tokens that cannot start a value, such as END_DOCUMENT or END_OBJECT, end up here.
            throw new IllegalArgumentException();
        }

        @Override
        public void write(JsonWriter out, JsonElement value) throws IOException {
            if(value != null && !value.isJsonNull()) {
                Iterator iterator;
                if(value.isJsonPrimitive()) {
                    JsonPrimitive prim = value.getAsJsonPrimitive();
                    if(prim.isNumber()) {
                        out.value(prim.getAsNumber());
                    } else if(prim.isBoolean()) {
                        out.value(prim.getAsBoolean());
                    } else {
                        out.value(prim.getAsString());
                    }
                } else if(value.isJsonArray()) {
                    out.beginArray();
                    JsonArray array = value.getAsJsonArray();
                    iterator = array.iterator();

                    while(iterator.hasNext()) {
                        JsonElement element = (JsonElement)iterator.next();
                        this.write(out, element);
                    }

                    out.endArray();
                } else {
                    if(!value.isJsonObject()) {
                        throw new IllegalArgumentException("Couldn\'t write " + value.getClass());
                    }

                    out.beginObject();
                    Set entries = value.getAsJsonObject().entrySet();
                    iterator = entries.iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        out.name((String)entry.getKey());
                        this.write(out, (JsonElement)entry.getValue());
                    }

                    out.endObject();
                }
            } else {
                out.nullValue();
            }

        }
    }

    public static class MApiSkipDataJsonReader extends JsonReader {
        /**
         * Current array or object depth, raised by fastRead after entering a container and lowered
         * on leaving it; 0 at the top.
         */
        public int level = 0;
        /**
         * Bit set of top-level keys seen; fastRead only ORs bits in and never clears them.
         */
        public int flag = 0;

        public static final int FLAG_TIMESTAMP = 1 << 1;
        public static final int FLAG_SERVER_LOG_ID = 1 << 2;
        public static final int FLAG_ERRNO = 1 << 3;
        public static final int FLAG_MSG = 1 << 4;
        public static final int FLAG_DATA = 1 << 5;
        /**
         * 2|4|8|16 = 30; an object stops early only when all four of these bits are set.
         */
        public static final int FLAG_REQUIRED = FLAG_TIMESTAMP |
                                                FLAG_SERVER_LOG_ID |
                                                FLAG_ERRNO |
                                                FLAG_MSG;

        public MApiSkipDataJsonReader(Reader in) {
            super(in);
        }
    }
}
