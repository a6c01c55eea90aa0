package com.baidu.topsaler.customui.autoform;

/**
 * Form helper whose item ordering and result callbacks are FormManager$1 and FormManager$2.
 */
public class FormManager<T> {
}
