/*
 * Holds one registry that maps overlay type names to the BaseOverlayView subclasses that render
 * them. getInstance creates the registry on its first call and returns that same one afterwards.
 */
package com.baidu.crm.scan.overlay;

import com.baidu.crm.scan.view.BaseOverlayView;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScanOverlayManger {

    // 管理scan扫描页面的类，类型和view class的映射
    public Map<String, Class<? extends BaseOverlayView>> overlayClasses;

    public static ScanOverlayManger instance;

    public static ScanOverlayManger getInstance() {
        if (instance == null) {
            instance = new ScanOverlayManger();
        }
        return instance;
    }

    public ScanOverlayManger() {
        overlayClasses = new LinkedHashMap<String, Class<? extends BaseOverlayView>>();
    }

    public void registerOverlay(String typeName, Class<? extends BaseOverlayView> viewClass) {
        // Registering a name again replaces its class but keeps the name's original place in the
        // LinkedHashMap's iteration order.
        overlayClasses.put(typeName, viewClass);
    }

    public Map<String, Class<? extends BaseOverlayView>> getOverlayClasses() {
        // Returns the live map, so changes made by callers alter the registry.
        return overlayClasses;
    }
}
