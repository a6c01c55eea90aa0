/*
 * Empty query parameter type for the last-id call.
 */
package com.baidu.newbridge.live.acg.request

import com.baidu.newbridge.net.GetParams

class LiveMaxIdParam : GetParams() {
}
