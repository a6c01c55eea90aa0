/*
 * Carries two integer codes and two strings in a mutable data class.
 */
package com.baidu.searchbox.account.result

data class BoxOneKeyLoginOptResult(var code: Int, var subCode: Int, var operateType: String, var securityPhone: String)
