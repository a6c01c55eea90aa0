/*
 * Turns telephony signal-strength callbacks into one value stored in a SignalMonitor, and logs it
 * through Log.verbose when level 2 is loggable.
 */
package com.baidu.ultranet.a;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.baidu.ultranet.Log;

final class SignalMonitorListener extends PhoneStateListener {

  public SignalMonitor monitor;

  @Override
  public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
    if (signalStrength == null) {
      return;
    }
    if (signalStrength.isGsm()) {
      // GSM ASU maps to dBm as 2·asu − 113, so 10 gives −93; 99 marks an unknown reading and is
      // stored as 99.
      if (signalStrength.getGsmSignalStrength() != 99) {
        SignalMonitor.setStrength(monitor,
            signalStrength.getGsmSignalStrength() * 2 - 113);
      } else {
        SignalMonitor.setStrength(monitor,
            signalStrength.getGsmSignalStrength());
      }
    } else {
      SignalMonitor.setStrength(monitor, signalStrength.getCdmaDbm());
    }
    if (Log.isLoggable(2)) {
      Log.verbose("ultranet_analyst_signal", SignalMonitor.getStrength(monitor)
          + "dBM");
    }
  }
}
