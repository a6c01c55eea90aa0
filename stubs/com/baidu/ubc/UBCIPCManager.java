/*
 * Stand-in for the statistics SDK's inter-process channel; this host runs one process.
 */
package com.baidu.ubc;

public class UBCIPCManager {

    public static void a() {
    }
}
