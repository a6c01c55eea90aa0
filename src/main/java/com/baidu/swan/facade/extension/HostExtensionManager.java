/*
 * Supplies the private and host extension adapters that SwanAppExtendSchemeImpl merges. Each call
 * constructs a new adapter. The returned types are the imported DefaultHostExtensionAdapter and
 * PrivateExtensionAdapter, not the nested defaults declared in the interfaces.
 */
package com.baidu.swan.facade.extension;

import com.baidu.newbridge.application.swan.DefaultHostExtensionAdapter;
import com.baidu.pyramid.annotation.Autowired;
import com.baidu.pyramid.annotation.Inject;
import com.baidu.swan.bdprivate.PrivateExtensionAdapter;

/**
 * 获取SwanApp的依赖注入实例
 * 使用 @Autowired 和 @Inject 注解
 */
@Autowired
public class HostExtensionManager {

    /**
     * 获取SwanApp宿主的依赖注入实例
     *
     * @return 宿主扩展管理类实例
     */
    @Inject(force = false)
    public static IHostExtensionAdapter getHostExtensionAdapter() {
        return new DefaultHostExtensionAdapter();
    }

    /**
     * 获取SwanApp私有的依赖注入实例
     *
     * @return 私有扩展管理类实例
     */
    @Inject(force = false)
    public static IPrivateExtensionAdapter getPrivateExtensionAdapter() {
        return new PrivateExtensionAdapter();
    }

}
