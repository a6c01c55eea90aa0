/*
 * Static helpers that turn launch intents and component JSON into components and pages. JSON in
 * either org.json or Gson form becomes a PresetComponent when it has a non-empty "files" field and
 * a plain Component otherwise, and the list parsers apply that choice to each element.
 * resolveComponent reads a component id and page from the intent and looks them up through the
 * CompManager service. resolveComponentWillRun builds a scheme with converToScheme and either
 * wraps http links as web pages or has a ComponentLoader load the named component.
 */
package com.baidu.hybrid.compmanager.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.repository.PresetComponent;
import com.baidu.hybrid.context.ComponentLoader;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.JsonUtil;
import com.baidu.hybrid.utils.NoProguard;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompUtils implements NoProguard {
  private final static String TAG = "comp_utils";

  public static String converToScheme(Intent intent, Bundle bundle) {
    if (intent == null) return null;
    Uri uri = intent.getData();
    if (uri == null) return null;

    String url = uri.getQueryParameter("url");
    if (TextUtils.isEmpty(url)) {
      url = uri.toString();
      StringBuilder builder = new StringBuilder(url);
      if (!url.contains("?")) {
        builder.append("?");
      }
      if (bundle != null) {
        for (String key : bundle.keySet()) {
          Object value = bundle.get(key);
          builder.append("&");
          builder.append(key);
          builder.append("=");
          builder.append(Uri.encode(value == null ? "" : value.toString()));
        }
      }
      url = builder.toString();
    }
    return url;
  }

  public static Component parseToComponent(JSONObject jsonObject, String repoDir) throws JSONException {
    String files = jsonObject.optString("files");
    if (!TextUtils.isEmpty(files)) {
      return new PresetComponent(jsonObject, repoDir);
    } else {
      return new Component(jsonObject, repoDir);
    }
  }

  /**
   * Accepts an object with data.comps, an object with a top-level comps, or a bare array. Returns
   * null for empty input or when no comps array is found.
   */
  public static List<Component> parseToComponentList(String jsonString) throws JSONException {
    JSONArray jsonArray = null;
    List<Component> components = null;

    if (TextUtils.isEmpty(jsonString)) return null;
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      JSONObject dataObject = jsonObject.optJSONObject("data");
      if (dataObject != null) {
        jsonArray = dataObject.optJSONArray("comps");
      } else {
        jsonArray = jsonObject.optJSONArray("comps");
      }
    } catch (JSONException e) {
      // Text that does not parse as an object is retried as a bare array; if that fails too, the
      // JSONException reaches the caller.
      jsonArray = new JSONArray(jsonString);
    }

    if (jsonArray != null) {
      components = new ArrayList<>();

      for (int i = 0; i < jsonArray.length(); i++) {
        Component component = parseToComponent(jsonArray.getJSONObject(i), null);
        if (component != null) {
          components.add(component);
        }
      }
    }
    return components;
  }

  public static Component parseToComponent(JsonObject jsonObject, String repoDir) throws JsonParseException {
    String files = JsonUtil.optString(jsonObject, "files");
    if (!TextUtils.isEmpty(files)) {
      return new PresetComponent(jsonObject, repoDir);
    } else {
      return new Component(jsonObject, repoDir);
    }
  }

  /**
   * A null array gives null and an empty one an empty list; an element that is not an object makes
   * getAsJsonObject throw.
   */
  public static List<Component> parseToComponentList(JsonArray jsonArray) throws JsonParseException {
    if (jsonArray == null) return null;
    List<Component> components = new ArrayList<>();
    final int n = jsonArray.size();
    for (int i = 0; i < n; i++) {
      Component component = parseToComponent(jsonArray.get(i).getAsJsonObject(), null);
      if (component != null) components.add(component);
    }
    return components;
  }

  public static Pair<Component, CompPage> resolveComponent(Intent intent, Bundle extras) {
    if (intent == null) {
      return null;
    }
    Uri uri = intent.getData();
    if (uri == null) {
      return null;
    }

    try {
      String compId = null;
      String compPage = null;

      // With a url parameter, the id comes from the "_fromComp" extra and no page is named;
      // otherwise both come from the query.
      String url = uri.getQueryParameter("url");
      if (!TextUtils.isEmpty(url)) {
        compId = intent.getStringExtra("_fromComp");
      } else {
        compId = uri.getQueryParameter("compid");
        compPage = uri.getQueryParameter("comppage");
      }

      // The bundle fills in only the keys it holds, because the current value is passed as the
      // default.
      if (TextUtils.isEmpty(compId) || TextUtils.isEmpty(compPage)) {
        if (extras != null) {
          compId = extras.getString("compid", compId);
          compPage = extras.getString("comppage", compPage);
        }
      }

      Component comp = null;
      CompPage page = null;
      CompManager compManager = ServiceManager.instance().compManager();
      comp = compManager.queryComp(compId);
      if (comp != null) {
        page = comp.getPage(compPage);
      }
      // The page stays null when no component is found; an exception anywhere yields null instead
      // of a pair.
      return new Pair<>(comp, page);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static Pair<Component, CompPage> resolveComponentWillRun(Intent intent, Bundle extras) {
    if (intent == null) {
      return null;
    }
    Uri uri = intent.getData();
    if (uri == null) {
      return null;
    }

    Component comp = null;
    CompPage page = null;

    String loadScheme = converToScheme(intent, extras);
    if (TextUtils.isEmpty(loadScheme)) {
      throw new IllegalArgumentException("loadScheme is null");
    }

    // The prefix test is case-insensitive and also matches https, giving a WebPage with no
    // component.
    if (loadScheme.toLowerCase().startsWith("http")) {
      page = new CompPage.WebPage(loadScheme);

    } else {
      Uri loadSchemeUri = Uri.parse(loadScheme);
      // Opaque URIs have no query to read, so they give a pair of two nulls.
      if (loadSchemeUri.isHierarchical()) {
        String compId = loadSchemeUri.getQueryParameter("compid");
        String compPage = loadSchemeUri.getQueryParameter("comppage");
        try {
          // An IllegalArgumentException from the loader is printed and leaves both members null.
          Pair<? extends Component, CompPage> pair =
              new ComponentLoader().loadAndReturnIfExist(compId, compPage, null, null, null);
          if (pair != null) {
            comp = pair.first;
            page = pair.second;
          }
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
      }
    }

    return new Pair<>(comp, page);
  }
}
