package com.baidu.ultranet.a;

public class AnalystHolder {
  public NetworkMonitor2 monitor;

  /**
   * Returns null until monitor is assigned.
   */
  public final NetworkMonitor2 getMonitor() {
    return monitor;
  }
}
