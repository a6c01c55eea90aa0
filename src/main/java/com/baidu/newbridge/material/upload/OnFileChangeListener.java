/*
 * Callback that receives an upload's type and a flag: true after a successful upload, false on any
 * other queue change.
 */
package com.baidu.newbridge.material.upload;

public interface OnFileChangeListener {

    void onFileChanged(String type, boolean state);
}
