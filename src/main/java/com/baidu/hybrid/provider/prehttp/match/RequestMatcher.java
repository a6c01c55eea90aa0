/*
 * Contract for deciding whether one JSON request description matches another.
 */
package com.baidu.hybrid.provider.prehttp.match;

import com.baidu.hybrid.utils.NoProguard;

import org.json.JSONObject;

public interface RequestMatcher extends NoProguard {
    boolean match(JSONObject request, JSONObject target);
}
