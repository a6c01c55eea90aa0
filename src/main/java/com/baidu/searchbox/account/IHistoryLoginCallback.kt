package com.baidu.searchbox.account

/**
 * 体验升级：链接加速方案 接口回调
 */

interface IHistoryLoginCallback
