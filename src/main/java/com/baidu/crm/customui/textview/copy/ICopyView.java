package com.baidu.crm.customui.textview.copy;

/**
 * A view whose text can be copied by a long press.
 */
public interface ICopyView {

    String getCopyText();
}
