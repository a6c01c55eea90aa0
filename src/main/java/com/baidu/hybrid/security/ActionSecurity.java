/*
 * Holds the per-package rules for one action, keyed by package id or id prefix, and decides
 * whether a component may use that action. auth picks the package rule that matches the component
 * and delegates to it. When no rule is found, an unmatched __ id asking for getAccount or
 * getMobile is denied, and every other case goes to Security.auth, which returns true.
 */
package com.baidu.hybrid.security;

import com.baidu.hybrid.compmanager.repository.Component;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;

public class ActionSecurity extends Security {
    public HashMap<String, PackageSecurity> packageSecurityMap = new HashMap<String, PackageSecurity>();

    @Override
    public boolean auth(Component component) throws VersionNotFoundException {
        boolean ret = false;
        String id = component.getID();
        PackageSecurity packageSecurity = null;
        // An id starting with __ is matched by prefix against the map keys. When several keys
        // match, the one reached first in HashMap iteration order wins; for example, the key
        // __url.a matches the id __url.abc.
        if (id.startsWith(HybridSecurity.PREFIX)) {
            Iterator<String> idIndex = packageSecurityMap.keySet().iterator();
            while (idIndex.hasNext()) {
                String oid = idIndex.next();
                if (id.startsWith(oid)) {
                    packageSecurity = packageSecurityMap.get(oid);
                    break;
                }
            }
            if (packageSecurity == null && packageSecurityMap.containsKey(HybridSecurity.DEFAULT_URL)) {
                packageSecurity = packageSecurityMap.get(HybridSecurity.DEFAULT_URL);
            }
            // Here name is this action's own name, so an unmatched __ id is denied getAccount and
            // getMobile.
            if (packageSecurity == null
                    && (name.equals(HybridSecurity.ACTION_FORBIDDEN_ACCOUNT) || name.equals(HybridSecurity.ACTION_FORBIDDEN_MOBILE))) {
                return false;
            }
        } else {
            packageSecurity = packageSecurityMap.get(id);
        }
        if (packageSecurity != null) {
            ret = packageSecurity.auth(component);
        } else {
            ret = super.auth(component);
        }
        return ret;
    }

    @Override
    public void parseParams(Object params) throws Exception {
        if (params instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) params;
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                PackageSecurity security = Security.parse(jsonArray.getJSONObject(i), PackageSecurity.class);
                packageSecurityMap.put(security.name, security);
            }
        }
    }
}
