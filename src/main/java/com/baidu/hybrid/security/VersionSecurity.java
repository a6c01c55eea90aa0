/*
 * Rule for one version string: a component whose version equals name is allowed unless state is 0,
 * and other versions are always allowed. For example, {"1.2":0} denies only version 1.2.
 */
package com.baidu.hybrid.security;

import com.baidu.hybrid.compmanager.repository.Component;

public class VersionSecurity extends Security {
    public int state;

    @Override
    public boolean auth(Component component) {
        boolean ret = true;
        String version = component.getVersion();
        if (name.equals(version)) {
            if (state != 0) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public void parseParams(Object params) throws Exception {
        state = Integer.parseInt(String.valueOf(params));
    }
}
