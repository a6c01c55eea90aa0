package com.baidu.searchbox.account.result
