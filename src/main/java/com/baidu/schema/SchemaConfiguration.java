/*
 * Plain holder for the context, app id and version code that SchemaAPI.init copies.
 */
package com.baidu.schema;

import android.content.Context;

/**
 *
 * 配置
 */
public class SchemaConfiguration {

    public Context context;
    public String appId;
    public int versionCode;

    public static class Builder {

    }
}
