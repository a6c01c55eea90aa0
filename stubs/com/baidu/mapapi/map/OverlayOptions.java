// Stand-in for the map SDK's overlay options base (outside SDK).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
