// Stand-in for com.baidu.searchbox.http.statistics.NetworkStatRecord (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.http.statistics;

public class NetworkStatRecord {
}
