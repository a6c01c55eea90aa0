/*
 * Holds a NetworkSpeedMonitor reference and exposes it through one getter.
 */
package com.baidu.ultranet.a;

public class AnalystHolder {
  public NetworkSpeedMonitor monitor;

  public final NetworkSpeedMonitor getMonitor() {
    return monitor;
  }
}
