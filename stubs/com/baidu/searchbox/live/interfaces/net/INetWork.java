// Stand-in for the live plugin runtime's network handle (outside SDK); the app only hands instances on.
package com.baidu.searchbox.live.interfaces.net;

public interface INetWork {
}
