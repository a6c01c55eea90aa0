package com.baidu.searchbox.account

/**
 * 下载mml组件 回调
 */
interface IDownloadLibMmlCallback
