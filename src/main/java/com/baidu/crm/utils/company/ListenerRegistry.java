/*
 * Static entry points for adding and removing a CompanyListener, with empty bodies.
 */
package com.baidu.crm.utils.company;

public final class ListenerRegistry {

    public static void addListener(CompanyListener listener) {
    }

    public static void removeListener(CompanyListener listener) {
    }
}
