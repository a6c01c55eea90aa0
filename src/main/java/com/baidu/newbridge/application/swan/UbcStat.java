/*
 * Implements IUbcStat without recording anything: b returns false, beginFlow returns null, and the
 * remaining ten methods, including d, e, f, h and i that take a flow object, have empty bodies.
 */
package com.baidu.newbridge.application.swan;

import android.app.Application;

import androidx.annotation.NonNull;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.apps.adaptation.interfaces.IUbcStat;

import java.util.Map;

import org.json.JSONObject;

@Service
@Singleton
public class UbcStat implements IUbcStat {

    @Override
    public void a(String key, Map<String, String> map) {

    }

    @Override
    public boolean b() {
        // Returns false regardless of input, since the class has no fields to consult.
        return false;
    }

    @Override
    public Object beginFlow(String key) {
        // No flow object is created, so a caller that keeps this result holds null.
        return null;
    }

    @Override
    public void c(String key, JSONObject json) {

    }

    /**
     * The time value is discarded along with the flow, key and value.
     */
    @Override
    public void d(@NonNull Object flow, String key, String value, long time) {

    }

    @Override
    public void e(@NonNull Object flow, String key) {

    }

    @Override
    public void f(@NonNull Object flow, String key, String value) {

    }

    @Override
    public void g(@NonNull Application application) {

    }

    @Override
    public void h(@NonNull Object flow) {

    }

    @Override
    public void i(@NonNull Object flow) {

    }

    @Override
    public void j(String key, String value) {

    }

    @Override
    public void k(@NonNull JSONObject json) {

    }
}
