/*
 * Holds in-memory lists of messages waiting to be sent, grouped by key, in one shared instance
 * built on first use. addUpload appends to a key's list and creates it on first use, while
 * updateUpload takes a message back out. getUploadList returns the live list, or null for an
 * unknown key.
 */
package com.baidu.newbridge.communication.utils;

import com.baidu.newbridge.communication.model.ChatListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传数据管理
 */
public class UploadDataManger {

    public static UploadDataManger instance;

    public HashMap<String, ArrayList<ChatListModel>> pendingMessages; //待发送消息

    public UploadDataManger() {
        pendingMessages = new HashMap<>();
    }

    public static UploadDataManger getInstance() {
        if (instance == null) {
            instance = new UploadDataManger();
        }
        return instance;
    }

    public List<ChatListModel> getUploadList(String key) {
        return pendingMessages.get(key);
    }


    public void addUpload(String key, ChatListModel message) {
        ArrayList<ChatListModel> list = pendingMessages.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(message);
        pendingMessages.put(key, list);
    }

    public void updateUpload(String key, ChatListModel message) {
        ArrayList<ChatListModel> list = pendingMessages.get(key);
        if (list != null) {
            // Removes the first element equal to message; a key with no list is ignored.
            list.remove(message);
        }
    }


}
