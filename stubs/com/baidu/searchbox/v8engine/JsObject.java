// Stand-in for com.baidu.searchbox.v8engine.JsObject (the searchbox V8 engine's JS object handle, not in the tree): only the members the tree uses.
package com.baidu.searchbox.v8engine;

/** A JS object handed to a V8 API: its JSON text. */
public class JsObject {
    public final String json;

    public JsObject(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
