/*
 * Course-list request body that nests paging fields, which default to page 1 with 999 entries per
 * page.
 */
package com.baidu.newbridge.bnjs.prefech.request;

import com.baidu.newbridge.utils.KeepAttr;

public class StudyCourseListParam implements KeepAttr {
    public static class ListParam implements KeepAttr {
        public int pageNo = 1;
        public int pageSize = 999;
    }

    public ListParam param = new ListParam();
}
