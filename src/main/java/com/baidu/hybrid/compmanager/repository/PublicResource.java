package com.baidu.hybrid.compmanager.repository;

import com.baidu.hybrid.service.resources.publics.PublicResourceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A component's "public_resource" config: whether its pages may load shared resources
 * ("common", files served to every component) and resources of other components ("component").
 * A missing switch allows.
 */
public class PublicResource {
    private final JSONObject json;

    public PublicResource(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public PublicResource(String json) throws JSONException {
        this(new JSONObject(json));
    }

    public boolean enable(PublicResourceRequest request) {
        if (request == null) {
            return false;
        }
        switch (request.type) {
            case COMMON_RESOURCE:
                return json.optInt("common", 1) == 1;
            case COMPONENT:
                return json.optInt("component", 1) == 1;
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
