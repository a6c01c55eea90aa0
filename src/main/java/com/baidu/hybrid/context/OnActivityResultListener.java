/*
 * Single-method callback for activity results; a container accepts one through
 * replaceOnActivityResultListener.
 */
package com.baidu.hybrid.context;

import android.content.Intent;

public interface OnActivityResultListener {
    void onActivityResult(int requestCode,int resultCode,Intent data);
}
