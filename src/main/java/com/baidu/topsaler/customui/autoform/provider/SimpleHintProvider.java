/*
 * Implements the HintProvider marker interface without adding any members.
 */
package com.baidu.topsaler.customui.autoform.provider;

public class SimpleHintProvider implements HintProvider {
}
