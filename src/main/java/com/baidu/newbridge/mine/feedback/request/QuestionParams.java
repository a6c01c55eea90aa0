/*
 * Paging request body for the question list query.
 */
package com.baidu.newbridge.mine.feedback.request;

import com.baidu.newbridge.utils.KeepAttr;

public class QuestionParams implements KeepAttr{

    public int pageNo;
    public int pageSize;

}
