/*
 * Routes a pushed JSON payload to a subclass. parse converts the JSON into the subclass's type
 * argument with Gson. handle gets the first chance at the result. When handle returns false, the
 * same parsed object and the "dispId" read from the JSON go to onReceive one second later on the
 * main thread. Subclasses must name a concrete type argument directly, because parse reads it from
 * the generic superclass.
 */
package com.baidu.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 推送消息基类，子类处理不了的消息延迟1秒后交给 onReceive
 *
 * @param <T> 子类需要的消息实体类型，extData 会被解析成该类型
 */
public abstract class BasePush<T> {

    private Handler handler;
    private Gson gson;

    public BasePush() {
        this.gson = new Gson();
        // Bound to the main looper, so the delayed onReceive call runs on the UI thread even when
        // handleMessage is called from another thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 消息分发
     *
     * @param context push进程active的activity的上下文
     * @param json    extData数据
     */
    public void handleMessage(final Context context, int msgType, final long msgId, final JSONObject json) {
        Log.d("BasePush", "json=" + json);
        //把json解析成实体类
        final Object object = parse(json);
        // The payload is parsed once and the same object is reused for the delayed delivery; a
        // true return skips onReceive entirely.
        if (handle(context, msgType, msgId, (T) object)) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deliver(json, msgId, object);
            }
        }, 1000 * 1);
    }


    /**
     * 子类推送消息实现
     *
     * @param context     push进程active的activity的上下文
     * @param msgType     类型
     * @param msgId       消息id
     * @param pushEntiity 子类需要处理的对象
     * @return 是否已处理，未处理时延迟交给 onReceive
     */
    protected abstract boolean handle(Context context, int msgType, long msgId, T pushEntiity);

    /**
     * 消息被app接收进程接收到
     *
     * @param dispId   分发id
     * @param msgId    消息id
     * @param bodyData 消息内容
     */
    public abstract void onReceive(String dispId, long msgId, T bodyData);


    private void deliver(final JSONObject json, final long msgId, Object object) {
        onReceive(getDispId(json), msgId, (T) object);
    }


    /**
     * 获取分发id
     */
    private String getDispId(JSONObject json) {
        if (json == null) return null;
        try {
            // optString yields an empty string when the key is absent, so onReceive gets "" for a
            // payload without dispId and null only when the JSON itself is null.
            return json.optString("dispId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把extData数据解析成子类泛型参数对应的实体类
     */
    protected <T> Object parse(JSONObject json) {
        if (json == null) return null;
        String jsonString = json.toString();
        if (TextUtils.isEmpty(jsonString)) return null;
        // Takes the first type argument of the direct superclass, e.g. a subclass declared as
        // extending BasePush<Foo> makes parse produce a Foo.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // A subclass declared with Void receives null as its entity, whatever the payload.
        if ((Class) type == Void.class) {
            return null;
        }
        if (type == null) return null;
        return gson.fromJson(jsonString, type);
    }

}
