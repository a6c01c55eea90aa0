// Stand-in for com.baidu.sapi2.callback.OneKeyLoginCallback (the sign-in SDK, not in the tree): only the members the tree uses.
package com.baidu.sapi2.callback;

public interface OneKeyLoginCallback {
}
