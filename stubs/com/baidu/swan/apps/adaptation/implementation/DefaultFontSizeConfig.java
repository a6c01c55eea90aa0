// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultFontSizeConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import com.baidu.swan.apps.menu.fontsize.FontSizeModel;

import com.baidu.swan.apps.adaptation.interfaces.IFontSizeConfig;

public class DefaultFontSizeConfig implements IFontSizeConfig {

    @Override
    public void saveFontSize(Context context, FontSizeModel model) {
    }

    @Override
    public FontSizeModel loadFontSize(Context context) { return null;
    }
}
