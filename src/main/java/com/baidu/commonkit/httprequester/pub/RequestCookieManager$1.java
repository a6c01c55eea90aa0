package com.baidu.commonkit.httprequester.pub;
