/*
 * Parses a JSON response into a Gson element tree and stops reading the top-level object once its
 * timestamp, serverlogid, errno and msg keys have all been seen. The String and Reader overloads
 * wrap the input in an MApiSkipDataJsonReader, and the reader overload forces lenient mode around
 * fastParse. fastParse turns reader failures into Gson exceptions, and
 * MApiRespTypeAdapter.fastRead walks the tokens recursively. fastRead keeps its progress in the
 * reader's public level and flag fields, which nothing here resets.
 */
package com.baidu.tuan.core.dataservice.mapi;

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
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class MApiSkipDataParser {
	/**
	 * One shared adapter serves every parse; it has no fields, so all per-parse state lives in the
	 * reader handed to fastRead.
	 */
	public static final MApiRespTypeAdapter MAPI_RESP_ELEMENT = new MApiRespTypeAdapter();

	public MApiSkipDataParser() {
	}

	public JsonElement parse(String json) throws JsonSyntaxException {
		return this.parse(new StringReader(json));
	}

	public JsonElement parse(Reader json) throws JsonIOException,
			JsonSyntaxException {
		try {
			MApiSkipDataJsonReader reader = new MApiSkipDataJsonReader(json);
			JsonElement element = this.parse(reader);
			return element;
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		}
	}

	public JsonElement parse(MApiSkipDataJsonReader json)
			throws JsonIOException, JsonSyntaxException {
		boolean lenient = json.isLenient();
		// The caller's lenient setting is saved first and restored in finally, so it comes back
		// after an exception as well as after a normal return.
		json.setLenient(true);
		try {
			return fastParse(json);
		} catch (StackOverflowError e) {
			throw new JsonParseException("Failed parsing JSON source: " + json
					+ " to Json", e);
		} catch (OutOfMemoryError e) {
			throw new JsonParseException("Failed parsing JSON source: " + json
					+ " to Json", e);
		} finally {
			json.setLenient(lenient);
		}
	}

	public static JsonElement fastParse(MApiSkipDataJsonReader reader)
			throws JsonParseException {
		// EOF on the first peek means there was no content and yields JsonNull; EOF after a token
		// was seen means the JSON was cut short and becomes a syntax error.
		boolean isEmpty = true;

		try {
			reader.peek();
			isEmpty = false;
			return MAPI_RESP_ELEMENT.fastRead(reader);
		} catch (EOFException e) {
			if (isEmpty) {
				return JsonNull.INSTANCE;
			}
			throw new JsonSyntaxException(e);
		} catch (MalformedJsonException e) {
			throw new JsonSyntaxException(e);
		} catch (IOException e) {
			throw new JsonIOException(e);
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		}
	}

	public static class MApiRespTypeAdapter extends TypeAdapter<JsonElement> {
		public JsonElement fastRead(MApiSkipDataJsonReader reader) throws IOException {
			switch (reader.peek()) {
				case STRING:
					return new JsonPrimitive(reader.nextString());
				case NUMBER:
					// The number stays as text inside LazilyParsedNumber, so a value such as
					// 12345678901234567890 is not rounded until a caller asks for a concrete type.
					String number = reader.nextString();
					return new JsonPrimitive(new LazilyParsedNumber(number));
				case BOOLEAN:
					return new JsonPrimitive(reader.nextBoolean());
				case NULL:
					reader.nextNull();
					return JsonNull.INSTANCE;
				case BEGIN_ARRAY:
					JsonArray array = new JsonArray();
					reader.beginArray();
					// level counts containers opened so far, so the members of the outermost
					// object are read at level 1.
					reader.level++;

					while (reader.hasNext()) {
						array.add(this.fastRead(reader));
					}

					reader.endArray();
					reader.level--;
					return array;
				case BEGIN_OBJECT:
					JsonObject object = new JsonObject();
					reader.beginObject();
					reader.level++;

					while (reader.hasNext()) {
						int flag = reader.flag;
						// Once all required top-level fields are seen, stop reading this object.
						if ((flag & MApiSkipDataJsonReader.FLAG_REQUIRED) == MApiSkipDataJsonReader.FLAG_REQUIRED) {
							break;
						}
						// Key names are checked only inside a level-1 container and only until
						// data is seen. For
						// {"errno":0,"msg":"","timestamp":1,"serverlogid":"a","data":{}} the flag
						// reaches 30 after serverlogid, the next pass breaks, and data is never
						// read. If data comes first, later keys go unchecked, the flag never
						// reaches 30, and the whole object is read.
						if (reader.level <= 1 && (flag & MApiSkipDataJsonReader.FLAG_DATA) == 0) {
							String name = reader.nextName();
							if ("timestamp".equals(name)) {
								reader.flag |= MApiSkipDataJsonReader.FLAG_TIMESTAMP;
							} else if ("serverlogid".equals(name)) {
								reader.flag |= MApiSkipDataJsonReader.FLAG_SERVER_LOG_ID;
							} else if ("errno".equals(name)) {
								reader.flag |= MApiSkipDataJsonReader.FLAG_ERRNO;
							} else if ("msg".equals(name)) {
								reader.flag |= MApiSkipDataJsonReader.FLAG_MSG;
							} else if ("data".equals(name)) {
								reader.flag |= MApiSkipDataJsonReader.FLAG_DATA;
							}
							object.add(name, fastRead(reader));
							continue;
						}
						object.add(reader.nextName(), this.fastRead(reader));
					}

					// The rest of the object is left unread, so it is not closed.
					if ((reader.flag & MApiSkipDataJsonReader.FLAG_REQUIRED) == MApiSkipDataJsonReader.FLAG_REQUIRED) {
						// level is still decremented, so the caller sees the same count it had
						// before this object was opened.
						reader.level--;
						return object;
					}

					reader.endObject();
					reader.level--;
					return object;
				default:
					// A closing token, a name or the end of the document where a value is expected
					// lands here; fastParse does not catch IllegalArgumentException, so it reaches
					// the caller unchanged.
					throw new IllegalArgumentException();
			}
		}

		private MApiRespTypeAdapter() {
		}

		/**
		 * Writes a tree back out as JSON. A null reference and JsonNull both become null, and a
		 * primitive is tested as a number, then as a boolean, and is otherwise written as a
		 * string.
		 */
		public void write(JsonWriter out, JsonElement value)
				throws IOException {
			if (value != null && !value.isJsonNull()) {
				if (value.isJsonPrimitive()) {
					JsonPrimitive e = value.getAsJsonPrimitive();
					if (e.isNumber()) {
						out.value(e.getAsNumber());
					} else if (e.isBoolean()) {
						out.value(e.getAsBoolean());
					} else {
						out.value(e.getAsString());
					}
				} else if (value.isJsonArray()) {
					out.beginArray();
					Iterator elements = value.getAsJsonArray().iterator();

					while (elements.hasNext()) {
						JsonElement child = (JsonElement) elements.next();
						this.write(out, child);
					}

					out.endArray();
				} else {
					if (!value.isJsonObject()) {
						throw new IllegalArgumentException("Couldn\'t write "
								+ value.getClass());
					}

					out.beginObject();
					Iterator entries = value
							.getAsJsonObject()
							.entrySet()
							.iterator();

					while (entries.hasNext()) {
						Entry entry = (Entry) entries.next();
						out.name((String) entry.getKey());
						this.write(out, (JsonElement) entry.getValue());
					}

					out.endObject();
				}
			} else {
				out.nullValue();
			}
		}

		public JsonElement read(JsonReader in) throws IOException {
			return null;
		}
	}

	public static class MApiSkipDataJsonReader extends JsonReader {
		public static final int FLAG_TIMESTAMP = 2;
		public static final int FLAG_SERVER_LOG_ID = 4;
		public static final int FLAG_ERRNO = 8;
		public static final int FLAG_MSG = 16;
		public static final int FLAG_DATA = 32;
		/**
		 * Equals 30; FLAG_DATA is not part of it, so seeing data never triggers the early stop.
		 */
		public static final int FLAG_REQUIRED = FLAG_TIMESTAMP | FLAG_SERVER_LOG_ID | FLAG_ERRNO | FLAG_MSG;

		public MApiSkipDataJsonReader(Reader in) {
			super(in);
		}

		public int level = 0;
		public int flag;
	}
}
