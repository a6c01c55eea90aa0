package com.baidu.searchbox.account.result

/**
 * 体验升级：链接加速方案  ／ 历史账号模型
 */

data class BoxLoginHistoryModel(var uid: String,
                                var displayName: String,
                                var userName: String,
                                var portrait: String,
                                var portraitSign: String,
                                var recent: Boolean,
                                var loginType: String,
                                var bduss:String)
