package com.baidu.searchbox.live.minishell;

public final class BuildConfig {
}
