/*
 * Base rule type: parse builds a rule from a single-key JSON object, and subclasses override
 * parseParams and auth.
 */
package com.baidu.hybrid.security;

import com.baidu.hybrid.compmanager.repository.Component;

import java.util.Iterator;

import org.json.JSONObject;

public class Security {
    public String name;

    public static <T extends Security> T parse(JSONObject jsonObject, Class<T> clazz) throws Exception {
        if (jsonObject != null) {
            Iterator<String> idIndex = jsonObject.keys();
            // Only the first key is used: it becomes name and its value goes to parseParams. A
            // null or empty object yields null. The class needs a public no-argument constructor.
            while (idIndex.hasNext()) {
                String oid = idIndex.next();
                T security = clazz.newInstance();
                security.name = oid;
                security.parseParams(jsonObject.get(oid));
                return security;
            }
        }
        return null;
    }

    public void parseParams(Object params) throws Exception {
    }

    public boolean auth(Component component) throws VersionNotFoundException {
        return true;
    }
}
