/*
 * Lazily creates one shared SwanAppExtendSchemeImpl; synchronization keeps concurrent first calls
 * to a single instance.
 */
package com.baidu.swan.facade.extension;

public class SwanAppExtendSchemeImpl_Factory {
  public static volatile SwanAppExtendSchemeImpl instance;

  public static synchronized SwanAppExtendSchemeImpl getInstance() {
      if (instance == null) instance = new SwanAppExtendSchemeImpl();
      return instance;
  }
}
