package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Response type for the quality_title endpoint; its callers read only success or failure.
 */
public class TitleCheckModel implements KeepAttr {
}
