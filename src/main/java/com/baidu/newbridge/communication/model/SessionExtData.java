package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * Extra data of a service-account session: its badge icon.
 */
public class SessionExtData implements KeepAttr, Serializable {
    private String badgeIcon;

    public String getBadgeIcon() {
        return badgeIcon;
    }
}
