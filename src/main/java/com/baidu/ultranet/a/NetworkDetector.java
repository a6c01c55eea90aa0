/*
 * Classifies the current connection as wifi, 2g, 3g, 4g or unknown, using Android's connectivity
 * and telephony services. getNetworkName turns the integer code from getNetworkType into a label.
 * getNetworkType fetches both services through getters that look them up lazily, cache them in
 * fields and need context set beforehand.
 */
package com.baidu.ultranet.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.ultranet.Log;

import java.net.URI;
import java.util.HashMap;

import org.apache.http.HttpHost;

public final class NetworkDetector {

  static {
    URI.create("http://app.service.example");
    new HttpHost("10.0.0.172");
    new HttpHost("10.0.0.200");
    new HashMap<>();
  }

  public Context context;
  public ConnectivityManager connectivityManager;
  public TelephonyManager telephonyManager;

  /**
   * Code 5, meaning no active network or a missing service, falls to default and yields "unknown".
   */
  public final String getNetworkName() {
    switch (getNetworkType()) {
      case 2:
        return "2g";
      case 3:
        return "3g";
      case 4:
        return "4g";
      case 1:
        return "wifi";
      default:
        return "unknown";
    }
  }

  /**
   * Returns 1 for wifi, 2 to 4 for cellular generations, and 5 when a service is unavailable or no
   * network is active.
   */
  public final int getNetworkType() {
    final ConnectivityManager connectivityManager = getConnectivityManager();
    final TelephonyManager telephonyManager = getTelephonyManager();
    if (connectivityManager !=
        null && telephonyManager != null) {
      final NetworkInfo activeNw = connectivityManager
          .getActiveNetworkInfo();
      if (activeNw == null) {
        return 5;
      }
      // Any other active network type is classified by the telephony radio type rather than by its
      // own type.
      if (activeNw.getType() == ConnectivityManager.TYPE_WIFI) {
        return 1;
      }
      switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_IDEN:
          return 2;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_UMTS:
          return 3;
        case TelephonyManager.NETWORK_TYPE_LTE:
          return 4;
        // Radio types not listed here, including unknown ones, are reported as 2.
        default:
          return 2;
      }
    }
    return 5;
  }

  public final ConnectivityManager getConnectivityManager() {
    // A failed lookup leaves the field null, so the next call retries instead of caching the
    // failure.
    if (connectivityManager == null) {
      try {
        connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
      } catch (final Exception ex) {
        Log.info("network",
            "cannot get connectivity manager, maybe the permission is missing in AndroidManifest.xml?", ex);
      }
    }
    return connectivityManager;
  }

  public final TelephonyManager getTelephonyManager() {
    // Uses the same lazy lookup as the connectivity manager; a failure is logged and null is
    // returned.
    if (telephonyManager == null) {
      try {
        telephonyManager = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
      } catch (final Exception ex) {
        Log.info("network",
            "cannot get telephonyManager, maybe the permission is missing in AndroidManifest.xml?", ex);
      }
    }
    return telephonyManager;
  }
}
