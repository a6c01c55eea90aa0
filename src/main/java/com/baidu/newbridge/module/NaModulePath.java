package com.baidu.newbridge.module;

/**
 * Declares no members, fields or methods; it is an empty class.
 */
public class NaModulePath {
}
