/*
 * Holds the details of one live stream and turns its start and end timestamps into a display
 * range. showLiveTime parses releaseTime and endTime with the yyyy-MM-dd HH:mm:ss pattern. It then
 * reads month, day, hour and minute from each, and zero-pads every part through changeNum.
 */
package com.baidu.newbridge.live.acg.model

import com.baidu.newbridge.utils.KeepAttr
import java.text.SimpleDateFormat
import java.util.Calendar

class LiveDetailModel : KeepAttr {
    var streamerHeadPic: String? = null
    var streamerName: String? = null
    var streamerSign: String? = null
    var title: String? = null
    var description: String? = null
    var cover: String? = null
    var releaseTime: String? = null
    var endTime: String? = null
    var status = 1
    var subscribedNum = 0
    var subscribeStatus = 0
    var coverVertical: String? = null
    var distanceFromStart = "0"

    /**
     * Adds a leading zero to values below 10, so 7 becomes "07" while 12 stays "12".
     */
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
            calendarStart.time = formatter.parse(releaseTime)
            // Calendar months count from 0, so one is added to show January as 1.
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
            // Only month and day are compared, not the year, so the end date appears only when it
            // falls on a different month or day.
            if (startMonth != endMonth || startDay != endDay) {
                startStr = "${changeNum(endMonth)}月${changeNum(endDay)}日"
            }
            return "${changeNum(startMonth)}月${changeNum(startDay)}日 ${changeNum(startHour)}:${changeNum(startMin)}—" + startStr + "${changeNum(endHour)}:${changeNum(endMin)}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when either timestamp is null or does not match the pattern, because the
        // exception is caught and only printed.
        return null
    }
}
