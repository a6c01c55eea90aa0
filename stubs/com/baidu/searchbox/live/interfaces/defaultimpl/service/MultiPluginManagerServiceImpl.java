// Stand-in for the live plugin runtime's default multi-plugin manager (outside SDK); this host loads no plugins.
package com.baidu.searchbox.live.interfaces.defaultimpl.service;

import com.baidu.searchbox.live.interfaces.service.MultiPluginManagerService;

public class MultiPluginManagerServiceImpl implements MultiPluginManagerService {
}
