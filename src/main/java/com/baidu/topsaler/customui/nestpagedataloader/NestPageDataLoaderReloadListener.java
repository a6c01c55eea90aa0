/*
 * Click handler that calls reload() on its loader, which must be non-null.
 */
package com.baidu.topsaler.customui.nestpagedataloader;

import android.view.View;

class NestPageDataLoaderReloadListener implements View.OnClickListener {
    NestPageDataLoader loader;

    @Override
    public void onClick(View v) {
        loader.reload();
    }
}
