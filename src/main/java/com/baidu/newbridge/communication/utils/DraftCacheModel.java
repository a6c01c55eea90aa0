package com.baidu.newbridge.communication.utils;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.HashMap;

/**
 * Drafts by session key, stored whole per account through DataManger.
 */
public class DraftCacheModel extends HashMap<String, DraftData> implements KeepAttr {
}
