// Stand-in for the live plugin runtime's default network handle (outside SDK); the app only creates it.
package com.baidu.searchbox.live.imp.net;

import com.baidu.searchbox.live.interfaces.net.INetWork;

public class BdNetworkImpl implements INetWork {
}
