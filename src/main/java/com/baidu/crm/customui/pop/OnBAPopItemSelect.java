package com.baidu.crm.customui.pop;

/**
 * Told which choice was tapped, and when the list closes.
 */
public interface OnBAPopItemSelect {

    void onItemSelect(BAListPopItemModel itemModel);

    void onDismiss();
}
