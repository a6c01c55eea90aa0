/*
 * Contract that loads and saves a FontSizeModel, with each call receiving the Context to use.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

import com.baidu.swan.apps.menu.fontsize.FontSizeModel;

public interface IFontSizeConfig {
    FontSizeModel loadFontSize(Context context);

    void saveFontSize(Context context, FontSizeModel model);
}
