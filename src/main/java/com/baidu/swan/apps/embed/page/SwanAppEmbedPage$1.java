package com.baidu.swan.apps.embed.page;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.permission.SwanAppPermission;

// Forwards permission results to the page while it is attached,
// passing on only the low 16 bits of the request code.
class SwanAppEmbedPage$1 implements SwanAppPermission.PermissionCallback {
    public SwanAppEmbedPage page;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results arriving after detach are dropped.
        if (!page.isAttached()) {
            return;
        }
        // For example a request code of 0x10005 reaches the page as 5.
        page.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
    }
}
