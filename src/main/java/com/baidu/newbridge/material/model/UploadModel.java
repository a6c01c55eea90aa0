/*
 * Empty type implementing KeepAttr; it declares no fields or methods of its own.
 */
package com.baidu.newbridge.material.model;

import com.baidu.newbridge.utils.KeepAttr;

public class UploadModel implements KeepAttr {

}
