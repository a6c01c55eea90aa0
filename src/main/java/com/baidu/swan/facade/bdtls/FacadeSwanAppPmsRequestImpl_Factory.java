/*
 * Lazily creates one shared FacadeSwanAppPmsRequestImpl; synchronization keeps concurrent first
 * calls to a single instance.
 */
package com.baidu.swan.facade.bdtls;

public class FacadeSwanAppPmsRequestImpl_Factory {
  public static volatile FacadeSwanAppPmsRequestImpl instance;

  public static synchronized FacadeSwanAppPmsRequestImpl getInstance() {
      if (instance == null) instance = new FacadeSwanAppPmsRequestImpl();
      return instance;
  }
}
