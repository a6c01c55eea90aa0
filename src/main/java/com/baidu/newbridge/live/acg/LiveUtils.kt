/*
 * Builds an app deep link for a live room by filling placeholders in a fixed template.
 */
package com.baidu.newbridge.live.acg

object LiveUtils {

    fun buildRoomUrl(roomId: String): String {
        return ("aipurchase://open.app?roomId={{roomid}}&params={\"roomId\":\"{{roomid}}\",\"source\":\"{{source}}\"," +
                "\"naModule\":\"live\",\"naParam\":\"{\\\"roomId\\\":\\\"{{roomid}}\\\",\\\"source\\\":" +
                "\\\"{{source}}\\\"}\"}")
            .replace("{{roomId}}", roomId, true)
            .replace("{{source}}", "aipurchase", true)
    }
}
