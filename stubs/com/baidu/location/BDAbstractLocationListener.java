// Stand-in for the location SDK's listener base class (outside SDK, a device service).
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
