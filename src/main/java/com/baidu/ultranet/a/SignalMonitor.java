/*
 * Holds the latest signal strength value behind static accessors; the setter returns what it
 * stores.
 */
package com.baidu.ultranet.a;

public final class SignalMonitor {

  public int strength;

  public static int getStrength(final SignalMonitor base) {
    return base.strength;
  }

  public static int setStrength(final SignalMonitor base, final int strength) {
    return base.strength = strength;
  }

}
