// Stand-in for a map SDK search result type that the stand-in search never gives (outside SDK).
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
