// Stand-in for com.baidu.swan.pms.network.download.request.ResponseBodyWrapper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.network.download.request;

import java.nio.channels.ReadableByteChannel;

public class ResponseBodyWrapper {

    public ReadableByteChannel getChannel() { return null;
    }
}
