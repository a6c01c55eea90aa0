/*
 * Declares one empty final class with no fields or methods.
 */
package com.baidu.newbridge.activity;

/**
 * Final blocks subclassing; the implicit public constructor still allows instances.
 */
public final class Placeholder {
}
