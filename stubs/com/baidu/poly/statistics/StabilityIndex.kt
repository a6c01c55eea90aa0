// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.statistics

import com.baidu.poly.util.Logger

/** Pay status report of a channel; the stand-in writes it to the log. */
fun statPayStatus(result: Int, type: String?, channel: String?, errorCode: String?, msg: String?) {
    Logger.info("payStatus  type= channel= code= msg=")
}

/** The moment the cashier panel was asked for; the stand-in writes it to the log. */
fun addPanelShowInfo(panelType: String?, startTime: Long) {
    Logger.info("panelShow type= at ")
}
