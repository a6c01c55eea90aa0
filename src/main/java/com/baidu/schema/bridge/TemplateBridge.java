/*
 * Hook that turns a template string into its rendered string.
 */
package com.baidu.schema.bridge;

import com.baidu.schema.utils.NoProguard;

public interface TemplateBridge extends NoProguard {

    /**
     * 模板渲染
     */
    String convertTemplate(String template);
}
