/*
 * Resolves an array of JSON request descriptions by replacing ${name} placeholders in every string
 * value, modifying the objects in place. Values come from one symbol map built per call: the
 * launching intent's query parameters and _params JSON, a timestamp, values that generators add on
 * demand for known prefixes, and other parts of the same request reached through prehttp.-prefixed
 * names. Those references are resolved recursively and may be signed or looked up in a mapping
 * table. traverse walks objects and arrays, parse(String) substitutes, and parseSymbol resolves
 * one name; a substituted string is also stored in the map under its dotted path.
 */
package com.baidu.hybrid.provider.prehttp.parse;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.provider.prehttp.symbol.AccountSymbolGenerator;
import com.baidu.hybrid.provider.prehttp.symbol.AnySyncAPISymbolGenerator;
import com.baidu.hybrid.provider.prehttp.symbol.ApiSymbolGenerator;
import com.baidu.hybrid.provider.prehttp.symbol.DeviceSymbolGenerator;
import com.baidu.hybrid.provider.prehttp.symbol.EnvSymbolGenerator;
import com.baidu.hybrid.provider.prehttp.symbol.LocationSymbolGenerator;
import com.baidu.hybrid.provider.prehttp.symbol.PresetSymbolGetter;
import com.baidu.hybrid.provider.prehttp.symbol.WifiSymbolGenerator;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.SignTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreHttpParser implements NoProguard {
    private static final String TAG = "PreHttpParser";

    /**
     * Group 1 is the text between ${ and the nearest }, so ${a}${b} yields two matches; ${} is not
     * matched and stays literal.
     */
    private static final Pattern PATTERN = Pattern.compile("\\$\\{(.+?)\\}");

    /**
     * Builders reused across parse calls: obtainStringBuilder takes the last one or makes a new
     * one, and freeStringBuilder clears one and puts it back.
     */
    private static final List<StringBuilder> BUILDER_POOL = new ArrayList<StringBuilder>(8);

    /**
     * Keyed by the text before the first dot of a symbol; each generator is asked to add its
     * values to the symbol map.
     */
    private static final Map<String, ApiSymbolGenerator> sApiSymbolGenerators = new HashMap<String, ApiSymbolGenerator>();

    /**
     * Serves symbols of the form bnjsapi.service.action.field.
     */
    private static final AnySyncAPISymbolGenerator sAnySyncAPISymbolGenerators = new AnySyncAPISymbolGenerator();

    static {
        sApiSymbolGenerators.put("location", new LocationSymbolGenerator());
        sApiSymbolGenerators.put("account", new AccountSymbolGenerator());
        sApiSymbolGenerators.put("env", new EnvSymbolGenerator());
        sApiSymbolGenerators.put("device", new DeviceSymbolGenerator());
        sApiSymbolGenerators.put("wifi", new WifiSymbolGenerator());
    }

    private static final String PREHTTP_ROOT_NODE = "prehttp";

    /**
     * One timestamp per parse call, so every request in the array sees the same preset.timestamp;
     * it is added after page data and so replaces a page value of that name.
     */
    private static void fillWithCommonSymbols(Map<String, Object> symbols) {
        symbols.put("preset.timestamp", System.currentTimeMillis());
    }

    /**
     * Each query pair with exactly one = is percent-decoded and added under its own name, so flag
     * or a=b=c are skipped. Then each key of the _params extra, which must be JSON object text, is
     * added and overrides a query value of the same name. Invalid _params text throws
     * JSONException, which the public parse wraps.
     */
    private static void fillWithPageGetData(Map<String, Object> symbols, Intent intent) throws JSONException {
        if (symbols == null || intent == null) {
            return;
        }
        Uri uri = intent.getData();
        String[] parts;
        if (uri != null) {
            String query = uri.getEncodedQuery();
            if (query != null) {
                parts = query.split("&");
                for (String part : parts) {
                    String[] pair = part.split("=");
                    if (pair.length == 2) {
                        symbols.put(Uri.decode(pair[0]), Uri.decode(pair[1]));
                    }
                }
            }
        }
        String params = intent.getStringExtra("_params");
        if (!TextUtils.isEmpty(params)) {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                symbols.put(key, json.opt(key));
            }
        }
    }

    /**
     * Resolves a node of the form {key, map} whose key was already substituted: key selects an
     * entry of map, falling back to the entry whose name is empty, and finding neither is an
     * error. Example: key ${cityId} with map sending 100 to bj and the empty name to other yields
     * bj when cityId is 100 and other when it is 200.
     */
    private static Object findMapping(JSONObject json, String symbol) throws PreHttpParseException {
        String key = json.optString("key");
        if (key == null) {
            throw new PreHttpParseException("illegal mapping, key is required!");
        }
        JSONObject map = json.optJSONObject("map");
        if (map == null) {
            throw new PreHttpParseException("illegal mapping, map is required!");
        }
        Object result = map.opt(key);
        if (result == null) {
            result = map.opt("");
        }
        if (result == null) {
            throw new PreHttpParseException("can not find mapped value for " + key + " in " + symbol);
        }
        return result;
    }

    /**
     * Walks root along the segments after index 0, which holds the prehttp prefix, so
     * prehttp.params.city returns root.params.city of any type. A missing key makes get throw,
     * which is printed and becomes null, and a non-object on the way also gives null.
     */
    private static Object findNode(JSONObject root, String[] symbol) {
        try {
            if (root != null && symbol != null && symbol.length > 1) {
                JSONObject node = root;
                for (int i = 1; i < symbol.length; ++i) {
                    Object object = node.get(symbol[i]);
                    if (i == symbol.length - 1) {
                        return object;
                    }
                    if (object instanceof JSONObject) {
                        node = (JSONObject) object;
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void freeStringBuilder(StringBuilder builder) {
        if (builder != null) {
            builder.setLength(0);
            BUILDER_POOL.add(builder);
        }
    }

    private static StringBuilder obtainStringBuilder() {
        final List<StringBuilder> pool = BUILDER_POOL;
        StringBuilder builder = pool.isEmpty() ? null : pool.remove(pool.size() - 1);
        if (builder == null) {
            builder = new StringBuilder(1024);
        }
        return builder;
    }

    /**
     * Returns null when the array is empty or no element yields a request. The objects in prehttps
     * are modified in place, and the returned list holds those same objects. One symbol map serves
     * every request, so values generated or stored for one request are reused by later ones.
     * PreHttpParseException passes through unchanged; any other exception, such as an element that
     * is not an object, is wrapped.
     */
    public static List<JSONObject> parse(Component component, CompPage page, JSONArray prehttps, Intent intent)
            throws PreHttpParseException {
        if (prehttps == null || prehttps.length() < 1) {
            return null;
        }
        List<JSONObject> parsedRequests = null;
        long time = System.currentTimeMillis();
        try {
            Map<String, Object> symbols = new HashMap<String, Object>(32);
            fillWithPageGetData(symbols, intent);
            fillWithCommonSymbols(symbols);
            for (int i = 0, size = prehttps.length(); i < size; ++i) {
                JSONObject request = parse(component, page, prehttps.getJSONObject(i), symbols);
                if (request != null) {
                    if (parsedRequests == null) {
                        parsedRequests = new ArrayList<JSONObject>(1);
                    }
                    parsedRequests.add(request);
                }
            }
            time = System.currentTimeMillis() - time;
            if (Log.isLoggable(3)) {
                Log.d(TAG, "parse prehttp cost " + time + "ms");
            }
            return parsedRequests;
        } catch (Exception e) {
            if (e instanceof PreHttpParseException) {
                throw (PreHttpParseException) e;
            }
            throw new PreHttpParseException(e);
        }
    }

    /**
     * Resolution order: the symbol map first, so page data, presets and earlier results win; then
     * prehttp.-prefixed references into the request; then preset. names; then dotted names served
     * by a generator. An empty symbol, an unknown name without a dot, or a generator that leaves
     * the name unset yields the empty string.
     */
    private static Object parseSymbol(Component component,
                                      CompPage page,
                                      JSONObject root,
                                      String symbol,
                                      Map<String, Object> symbols) throws PreHttpParseException {
        if (TextUtils.isEmpty(symbol) || symbols == null) {
            return "";
        }
        Object object = symbols.get(symbol);
        if (object != null) {
            return object;
        }
        if (symbol.startsWith(PREHTTP_ROOT_NODE + ".")) {
            String[] symbols1 = symbol.split("\\.");
            object = findNode(root, symbols1);
            if (object == null) {
                throw new PreHttpParseException("can NOT parse symbol " + symbol);
            }
            // The path starts from the symbol's own segments, so strings substituted inside the
            // referenced node are stored under their full dotted names.
            List<String> path = new ArrayList<String>(symbols1.length);
            Collections.addAll(path, symbols1);
            // Placeholders inside the referenced node are replaced before the node is used.
            object = traverse(component, page, root, object, path, symbols);
            if (object == null) {
                throw new PreHttpParseException("can NOT parse symbol " + symbol);
            }
            // A prehttpSign node must be an object; its substituted source and customerId go to
            // SignTool.sign. A non-object throws ClassCastException, which traverse wraps.
            if (symbol.equals(PREHTTP_ROOT_NODE + ".prehttpSign")) {
                JSONObject signJson = (JSONObject) object;
                return SignTool.sign(signJson.optString("source"), signJson.optInt("customerId"));
            } else if (symbol.startsWith(PREHTTP_ROOT_NODE + ".prehttpMaps.")) {
                object = findMapping((JSONObject) object, symbol);
            }
            return object;
        } else if (symbol.startsWith("preset.")) {
            return PresetSymbolGetter.get(symbol, symbols);
        } else {
            int dotIndex = symbol.indexOf('.');
            if (dotIndex != -1) {
                String sym = symbol.substring(0, dotIndex);
                String service = null;
                String action = null;
                // bnjsapi symbols need at least four segments: bnjsapi.svc.act.field gives service
                // svc and action act, while bnjsapi.svc.act fails because no dot follows the
                // action.
                if ("bnjsapi".equals(sym)) {
                    int start = dotIndex + 1;
                    int end = symbol.indexOf('.', Math.min(start, symbol.length()));
                    if (end != -1) {
                        service = symbol.substring(start, end);
                        start = end + 1;
                        end = symbol.indexOf('.', Math.min(start, symbol.length()));
                        if (end != -1) {
                            action = symbol.substring(start, end);
                        }
                    }
                    if (TextUtils.isEmpty(service) || TextUtils.isEmpty(action)) {
                        throw new PreHttpParseException("can NOT parse api symbol to service & action " + symbol);
                    }
                    sAnySyncAPISymbolGenerators.generate(component, page, service, action, symbols);
                } else {
                    // Any other prefix, for example location, must be registered in
                    // sApiSymbolGenerators, or parsing fails.
                    ApiSymbolGenerator generator = sApiSymbolGenerators.get(sym);
                    if (generator == null) {
                        throw new PreHttpParseException("can NOT parse symbol " + symbol);
                    }
                    generator.generate(component, page, symbols);
                }
                // The full symbol is looked up again after its generator has filled the map.
                object = symbols.get(symbol);
                return object == null ? "" : object;
            } else if (Log.isLoggable(5)) {
                Log.w(TAG, "symbol " + symbol + " is not found, return empty string instead");
            }
            return "";
        }
    }

    /**
     * Replaces placeholders throughout a value and returns what should stand in its place: strings
     * go through parse(String), objects are updated key by key, arrays element by element, and
     * other values come back unchanged. path holds the dotted location being visited; each object
     * key is pushed before recursing and popped after. Array indices are never added, so strings
     * inside an array are stored under the array's name.
     */
    private static Object traverse(Component component,
                                   CompPage page,
                                   JSONObject root,
                                   Object object,
                                   List<String> path,
                                   Map<String, Object> symbols) throws PreHttpParseException {
        if (root == null) {
            throw new PreHttpParseException("null root is NOT allowed!");
        }
        if (object == null) {
            return null;
        }
        try {
            if (object instanceof String) {
                object = parse(component, page, root, (String) object, path, symbols);
            } else if (object instanceof JSONObject) {
                JSONObject json = (JSONObject) object;
                for (Iterator<String> keys = json.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    path.add(key);
                    Object value;
                    Object transformedValue = traverse(component, page, root, value = json.get(key), path, symbols);
                    // Only values that changed, compared by identity, are written back.
                    if (transformedValue != value) {
                        json.put(key, transformedValue);
                    }
                    path.remove(path.size() - 1);
                }
            } else if (object instanceof JSONArray) {
                JSONArray array = (JSONArray) object;
                for (int i = 0, size = array.length(); i < size; ++i) {
                    array.put(i, traverse(component, page, root, array.get(i), path, symbols));
                }
            }
        } catch (Exception e) {
            // Parse errors keep their message, and any other exception, including a bad cast in
            // parseSymbol, is wrapped.
            if (e instanceof PreHttpParseException) {
                throw (PreHttpParseException) e;
            }
            throw new PreHttpParseException(e);
        }
        return object;
    }

    /**
     * Requires non-empty url and action; a missing one makes getString throw, which is wrapped.
     * path begins with prehttp, so stored names match the prehttp.-prefixed symbols other
     * placeholders use. A null component or page skips the request by returning null.
     */
    private static JSONObject parse(Component component,
                                    CompPage page,
                                    JSONObject request,
                                    Map<String, Object> symbols) throws PreHttpParseException {
        if (component == null || page == null || request == null) {
            return null;
        }
        try {
            String action = request.getString("action");
            String url = request.getString("url");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(action)) {
                throw new PreHttpParseException("url & action should NOT be empty!");
            }
            List<String> path = new ArrayList<String>(6);
            path.add(PREHTTP_ROOT_NODE);
            traverse(component, page, request, request, path, symbols);
        } catch (Exception e) {
            if (e instanceof PreHttpParseException) {
                throw (PreHttpParseException) e;
            }
            throw new PreHttpParseException(e);
        }
        return request;
    }

    /**
     * Text without a match is returned as is; otherwise a pooled builder is taken at the first
     * match. count is the number of matches after the first, and prefixStart is the length of text
     * before the first. Example: id=${a}&t=${b} with a 7 and b 9 gives count 1 and id=7&t=9.
     */
    private static Object parse(Component component,
                                CompPage page,
                                JSONObject root,
                                String object,
                                List<String> path,
                                Map<String, Object> symbols) throws PreHttpParseException {
        final Matcher matcher = PATTERN.matcher(object);
        StringBuilder builder = null;
        boolean found = false;
        int prefixStart = 0;
        int prefixEnd = 0;
        Object result = null;
        int count = 0;
        while (matcher.find()) {
            if (found) {
                ++count;
            } else {
                found = true;
                builder = obtainStringBuilder();
            }
            String symbol = matcher.group(1);
            result = parseSymbol(component, page, root, symbol, symbols);
            String prefix = object.substring(prefixEnd, matcher.start());
            if (count == 0) {
                prefixStart = prefix.length();
            }
            assert builder != null;
            builder.append(prefix);
            if (result == null) {
                throw new PreHttpParseException("can NOT parse symbol " + symbol);
            } else {
                // Values are appended in their string form, so an object becomes its JSON text.
                builder.append(result);
            }
            prefixEnd = matcher.end();
        }
        if (found) {
            String suffix = object.substring(prefixEnd, object.length());
            // a string made of exactly one symbol keeps the symbol's own value type
            if (count == 0 && prefixStart == 0 && suffix.length() == 0) {
                return result;
            }
            assert builder != null;
            builder.append(object.substring(prefixEnd, object.length()));
            object = builder.toString();
            // Storing the result under the dotted path, e.g. prehttp.params.q, lets a later
            // ${prehttp.params.q} read it from the map instead of resolving again.
            if (path != null) {
                builder.setLength(0);
                for (int i = 0, size = path.size(); i < size; ++i) {
                    builder.append(path.get(i));
                    if (i < size - 1) {
                        builder.append('.');
                    }
                }
                symbols.put(builder.toString(), object);
            }
            freeStringBuilder(builder);
        }
        return object;
    }

}
