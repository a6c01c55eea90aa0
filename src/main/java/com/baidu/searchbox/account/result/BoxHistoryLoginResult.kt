package com.baidu.searchbox.account.result

/**
 * 体验升级：链接加速方案  ／ 历史账号登录上报结果集合
 */

class BoxHistoryLoginResult : LoginResult()
