package com.baidu.crm.library;

public final class BuildConfig {
}
