/*
 * Lists the segment types, each mapped to the short string that is stored in a Segment's type
 * field and used for lookups.
 */
package com.baidu.crm.apm;

public enum ApmSegType {

    WT("wt"),
    FT("ft"),
    ST("st"),
    RT("rt"),
    // 总计
    TT("tt"),
    // 网络请求耗时
    NT("apmnt");

    private String value;

    ApmSegType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
