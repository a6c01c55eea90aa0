// Stand-in for com.baidu.swan.apps.adaptation.interfaces.IUbcStat (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

import android.app.Application;

import org.json.JSONObject;

import java.util.Map;

public interface IUbcStat {
    void a(String key, Map<String, String> map);

    boolean b();

    Object beginFlow(String key);

    void c(String key, JSONObject json);

    void d(Object flow, String key, String value, long time);

    void e(Object flow, String key);

    void f(Object flow, String key, String value);

    void g(Application application);

    void h(Object flow);

    void i(Object flow);

    void j(String key, String value);

    void k(JSONObject json);
}
