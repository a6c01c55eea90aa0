/*
 * Paged list model of single MaterialItemModel entries; all behaviour comes from AQCBaseListModel.
 */
package com.baidu.newbridge.material.model;

import com.baidu.newbridge.net.AQCBaseListModel;

public class MaterialModel extends AQCBaseListModel<MaterialItemModel> {

}
