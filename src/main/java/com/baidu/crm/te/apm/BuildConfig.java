package com.baidu.crm.te.apm;

public final class BuildConfig {
}
