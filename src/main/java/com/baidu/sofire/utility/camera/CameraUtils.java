/*
 * Releases a non-null camera, passing any Throwable thrown by release to
 * CommonMethods.handleNuLException instead of letting it propagate.
 */
package com.baidu.sofire.utility.camera;

import android.hardware.Camera;

import com.baidu.sofire.utility.CommonMethods;

public class CameraUtils {

    public static void releaseCamera(Camera camera) {
        if (camera != null) {
            try {
                camera.release();
            } catch (Throwable e) {
                CommonMethods.handleNuLException(e);
            }
        }
    }
}
