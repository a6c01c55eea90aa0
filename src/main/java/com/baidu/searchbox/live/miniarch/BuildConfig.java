package com.baidu.searchbox.live.miniarch;

public final class BuildConfig {
}
