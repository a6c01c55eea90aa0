/*
 * Callback that receives the folder model the user tapped in a folder grid.
 */
package com.baidu.newbridge.material.adapter;

import com.baidu.newbridge.material.model.MaterialItemModel;

public interface OnFolderItemClickListener {

    void onItemClick(MaterialItemModel itemModel);
}
