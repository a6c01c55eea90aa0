package com.baidu.hybrid.test;

/** Set by the engine's unit checks: DcpsEnv then answers a fixed package name. */
public class UnitTestOpen {
    public static boolean isInUnitTest = false;
}
