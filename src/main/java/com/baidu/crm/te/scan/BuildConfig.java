package com.baidu.crm.te.scan;

public final class BuildConfig {
}
