/*
 * Page-list response for the goods list endpoint, with RecommendItemModel entries.
 */
package com.baidu.newbridge.hotgoods.model;

import com.baidu.newbridge.net.AQCBaseListModel;

public class RecommendListModel extends AQCBaseListModel<RecommendItemModel> {
}
