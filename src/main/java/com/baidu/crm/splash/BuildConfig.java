package com.baidu.crm.splash;

public final class BuildConfig {
}
