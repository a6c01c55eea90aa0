/*
 * Groups package-manager constants into nested holder classes; only the enabled flag carries a
 * value.
 */
package com.baidu.searchbox.pms.constants;

/**
 * 包管理 的各种常量
 */
public final class PmsConstant {

    /**
     * Starts as false; it is public and non-final, so any code can switch it at runtime.
     */
    public static boolean enabled = false;

    /**
     * Statistic
     */
    public static final class Statistic {
        public static final class Key {
        }

        public static final class Value {
        }

        public static final class UBC {
        }

    }

    public static final class DynamicDBVersion {
    }

    public static final class EnvParam {
        public static final class Key {
        }


    }
}
