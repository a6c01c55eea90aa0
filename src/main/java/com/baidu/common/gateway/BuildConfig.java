package com.baidu.common.gateway;

public final class BuildConfig {
}
