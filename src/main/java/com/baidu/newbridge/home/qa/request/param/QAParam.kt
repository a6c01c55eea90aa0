/*
 * Adds no fields, so any query values come from GetParams alone.
 */
package com.baidu.newbridge.home.qa.request.param

import com.baidu.newbridge.net.GetParams

class QAParam : GetParams() {}
