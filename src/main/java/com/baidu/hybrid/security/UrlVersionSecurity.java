package com.baidu.hybrid.security;

import com.baidu.hybrid.compmanager.repository.Component;

/**
 * The rule of a "__" (web page) entry: pages have no component version, so the rule's state alone
 * decides (0 forbids).
 */
public class UrlVersionSecurity extends VersionSecurity {

    @Override
    public boolean auth(Component component) {
        return state != 0;
    }
}
