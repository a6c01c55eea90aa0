package com.baidu.swan.facade.bdtls;

import com.baidu.pyramid.annotation.Service;
import com.baidu.swan.apps.adaptation.interfaces.IHostRelatedConfig;

/**
 * Holds no state, so separate instances answer identically.
 */
@Service
public class SwanHostRelatedConfigImpl implements IHostRelatedConfig {
    @Override
    public boolean isHostRelated() {
        // always reported as enabled for this host
        return true;
    }
}
