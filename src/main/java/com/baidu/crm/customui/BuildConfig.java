package com.baidu.crm.customui;

public final class BuildConfig {
}
