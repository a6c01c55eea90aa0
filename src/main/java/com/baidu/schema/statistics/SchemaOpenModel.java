/*
 * Holds four int counters for schema opens in one shared instance, created lazily on the first
 * getInstance call under the class lock; every field starts at zero.
 */
package com.baidu.schema.statistics;

public class SchemaOpenModel {

    public static SchemaOpenModel sInstance;

    public int openType;
    public int openResult;
    public int openCount;
    public int openSource;

    public static SchemaOpenModel getInstance() {
        synchronized (SchemaOpenModel.class) {
            if (sInstance == null) {
                sInstance = new SchemaOpenModel();
            }
            return sInstance;
        }
    }
}
