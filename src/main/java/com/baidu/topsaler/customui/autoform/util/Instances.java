/*
 * Keeps one static map from HintProvider classes to HintProvider instances.
 */
package com.baidu.topsaler.customui.autoform.util;

import com.baidu.topsaler.customui.autoform.provider.HintProvider;

import java.util.HashMap;
import java.util.Map;

public class Instances {

    private static Map<Class<? extends HintProvider>, HintProvider> providers = new HashMap<>();
}
