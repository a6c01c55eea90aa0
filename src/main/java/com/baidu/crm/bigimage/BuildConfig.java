package com.baidu.crm.bigimage;

public final class BuildConfig {
}
