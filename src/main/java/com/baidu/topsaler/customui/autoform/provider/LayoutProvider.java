/*
 * Empty marker interface that bounds Validator's type parameter.
 */
package com.baidu.topsaler.customui.autoform.provider;

public interface LayoutProvider {
}
