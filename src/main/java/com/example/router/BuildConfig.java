package com.example.router;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
