package com.baidu.crm.te.network;

public final class BuildConfig {
}
