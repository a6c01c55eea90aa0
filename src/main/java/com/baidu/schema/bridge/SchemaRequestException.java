package com.baidu.schema.bridge;

import com.baidu.schema.utils.NoProguard;

/**
 * 禁用Proguard
 */
public class SchemaRequestException extends RuntimeException implements NoProguard {

}
