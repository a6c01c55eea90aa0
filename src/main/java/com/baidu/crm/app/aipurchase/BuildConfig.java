package com.baidu.crm.app.aipurchase;

public final class BuildConfig {
}
