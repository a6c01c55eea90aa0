/*
 * Holds a key class, a storage type class and a storage instance as public fields, with no
 * behavior of its own.
 */
package com.baidu.newbridge.utils.data.model;

import com.baidu.newbridge.utils.data.save.BaseSaveType;
import com.baidu.newbridge.utils.data.save.SaveKey;

public class SaveDataModel {

    public Class<? extends SaveKey> keyClass;
    public Class<? extends BaseSaveType> typeClass;

    public BaseSaveType saveType;


}
