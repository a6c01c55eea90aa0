package com.baidu.newbridge.utils.html;

/**
 * a标签点击事件
 */
public interface OnAClickListener {
}
