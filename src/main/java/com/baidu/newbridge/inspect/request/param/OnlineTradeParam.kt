/*
 * Empty parameter type that carries only the KeepAttr marker.
 */
package com.baidu.newbridge.inspect.request.param

import com.baidu.newbridge.utils.KeepAttr

class OnlineTradeParam : KeepAttr
