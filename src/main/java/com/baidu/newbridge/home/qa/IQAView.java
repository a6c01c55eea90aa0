/*
 * Marker view interface that adds nothing beyond the BaseLoadingView contract.
 */
package com.baidu.newbridge.home.qa;

import com.baidu.newbridge.common.BaseLoadingView;

public interface IQAView extends BaseLoadingView {
}
