package com.baidu.crm.te.share;

public final class BuildConfig {
}
