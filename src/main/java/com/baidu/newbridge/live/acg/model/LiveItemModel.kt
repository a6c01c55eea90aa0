/*
 * Holds one entry of a live stream list, with a room id, texts, covers, a command string and a
 * status. It formats its start and end timestamps the same way the detail model does.
 */
package com.baidu.newbridge.live.acg.model

import com.baidu.newbridge.utils.KeepAttr
import java.text.SimpleDateFormat
import java.util.Calendar

class LiveItemModel : KeepAttr {

    var roomId: Long? = null
    var title: String? = null
    var description: String? = null
    var cover: String? = null
    var releaseTime: String? = null
    var endTime: String? = null
    var cmd: String? = null
    var coverVertical: String? = null
    var status = 0


    private fun changeNum(num: Int): String {
        return if (num < 10) {
            "0$num"
        } else {
            num.toString()
        }
    }
    fun showLiveTime(): String? {
        try {
            var startStr = ""
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val calendarStart = Calendar.getInstance()
            // The formatter and Calendar are built without a time zone or locale, so parsing and
            // field reads use the device defaults.
            calendarStart.time = formatter.parse(releaseTime)
            val startMonth = calendarStart[Calendar.MONTH] + 1
            val startDay = calendarStart[Calendar.DATE]
            val startHour = calendarStart[Calendar.HOUR_OF_DAY]
            val startMin = calendarStart[Calendar.MINUTE]
            val calendarEnd = Calendar.getInstance()
            calendarEnd.time = formatter.parse(endTime)
            val endMonth = calendarEnd[Calendar.MONTH] + 1
            val endDay = calendarEnd[Calendar.DATE]
            val endHour = calendarEnd[Calendar.HOUR_OF_DAY]
            val endMin = calendarEnd[Calendar.MINUTE]
            // For a stream from 23:30 to 01:15 the next day, the days differ, so the end's padded
            // month and day go before 01:15. A same-day stream shows only the end time.
            if (startMonth != endMonth || startDay != endDay) {
                startStr = "${changeNum(endMonth)}月${changeNum(endDay)}日"
            }
            return "${changeNum(startMonth)}月${changeNum(startDay)}日 ${changeNum(startHour)}:${changeNum(startMin)}—" + startStr + "${changeNum(endHour)}:${changeNum(endMin)}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null result means a timestamp was missing or could not be parsed.
        return null
    }
}
