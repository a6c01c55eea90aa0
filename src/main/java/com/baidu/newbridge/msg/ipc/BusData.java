/*
 * Groups three empty nested classes, AppStatus, TunnelStatus and UIEventCode, which declare no
 * members.
 */
package com.baidu.newbridge.msg.ipc;

public class BusData {

    public static class AppStatus {
    }

    public static class TunnelStatus {
    }

    public static class UIEventCode {
    }
}
