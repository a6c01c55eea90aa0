package com.baidu.crm.lib.account;

public final class BuildConfig {
}
