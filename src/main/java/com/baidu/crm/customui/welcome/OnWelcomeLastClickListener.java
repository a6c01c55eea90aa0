package com.baidu.crm.customui.welcome;

/**
 * Told when the last welcome page is clicked.
 */
public interface OnWelcomeLastClickListener {
}
