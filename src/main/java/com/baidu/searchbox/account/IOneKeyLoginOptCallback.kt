package com.baidu.searchbox.account

/**
 * 一键登录可操作结果回调，此时还没执行登录
 */
interface IOneKeyLoginOptCallback
