package com.baidu.crm.utils.permission;

public final class BuildConfig {
}
