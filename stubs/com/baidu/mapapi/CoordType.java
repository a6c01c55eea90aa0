// Stand-in for the map SDK's coordinate types (outside SDK).
package com.baidu.mapapi;

public enum CoordType { BD09LL, GCJ02 }
