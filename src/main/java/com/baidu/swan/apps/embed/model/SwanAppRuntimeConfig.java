/*
 * Holds runtime settings parsed from a JSON string: the mode, the half-mode style, a custom scale
 * and whether a mask is shown and in what color. fromJson starts from a fresh object with the
 * field defaults and overwrites the fields it finds. Malformed JSON returns all defaults. A bad
 * mask color keeps Color.BLACK without losing the other parsed fields.
 */
package com.baidu.swan.apps.embed.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.swan.apps.SwanAppLibConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swan application runtime configurations
 */
public class SwanAppRuntimeConfig {

    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    public String runtimeMode = "0";

    public String halfModeStyle = "0";
    public String customizedScale = "";

    public boolean uiMask = true;
    public int uiMaskColor = Color.BLACK;

    // Expands a short "#RGB" color into "#RRGGBB"; other values are returned unchanged.
    public static String normalizeColor(String color) {
        // Only exactly four characters starting with '#' are expanded, so "#f80" becomes "#ff8800"
        // by doubling each of f, 8 and 0. A value such as "#ff8800" or "red" passes through
        // unchanged, which lets Color.parseColor handle it.
        if (!TextUtils.isEmpty(color) && color.length() == 4 && color.charAt(0) == '#') {
            StringBuilder sb = new StringBuilder();
            sb.append(color.charAt(0));
            for (int i = 1; i < 4; i++) {
                char c = color.charAt(i);

                sb.append(c);
                sb.append(c);
            }

            color = sb.toString();
        }

        return color;
    }

    /**
     * Parse config string. Missing or invalid values keep their defaults.
     */
    public static SwanAppRuntimeConfig fromJson(String json) {
        final SwanAppRuntimeConfig runtimeConfig = new SwanAppRuntimeConfig();
        if (TextUtils.isEmpty(json)) {
            return runtimeConfig;
        }

        try {
            // A malformed string throws here, before any field is assigned, so every field keeps
            // its default.
            final JSONObject parser = new JSONObject(json);
            runtimeConfig.runtimeMode = parser.optString("runtimeMode", "0");

            // The mask is off only when UIMask is exactly "0". A missing key gives "" from
            // optString, which leaves the mask on.
            runtimeConfig.uiMask = !TextUtils.equals("0", parser.optString("UIMask"));

            runtimeConfig.halfModeStyle = parser.optString("halfModeStyle", "0");
            // A missing key gives an empty string, the same as the field default.
            runtimeConfig.customizedScale = parser.optString("customizedScale");

            final String color = parser.optString("UIMaskColor");
            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor throws for input such as "#zzz". The inner catch keeps
                // Color.BLACK and still returns the fields already parsed.
                try {
                    runtimeConfig.uiMaskColor = Color.parseColor(normalizeColor(color));
                } catch (Exception e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }

                }
            }

        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }

        }
        return runtimeConfig;
    }

}
