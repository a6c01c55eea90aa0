package com.baidu.newbridge.communication.utils;

import com.baidu.newbridge.communication.model.ChatMsgBody;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

/**
 * Gson for chat messages. A message's body comes as a string (text, or a JSON object written as
 * text); it is kept as that string in {@link ChatMsgBody}, which reads its typed parts from it.
 */
public class ChatGsonUtils {

    private static final Gson PLAIN = new Gson();

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ChatMsgBody.class, (JsonDeserializer<ChatMsgBody>) (json, type, context) -> {
                if (json == null || json.isJsonNull()) {
                    return null;
                }
                if (json.isJsonObject() && json.getAsJsonObject().has("msgBody")) {
                    return PLAIN.fromJson(json, ChatMsgBody.class);
                }
                ChatMsgBody body = new ChatMsgBody();
                body.setMsgBody(json.isJsonPrimitive() ? json.getAsString() : json.toString());
                return body;
            })
            .create();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
