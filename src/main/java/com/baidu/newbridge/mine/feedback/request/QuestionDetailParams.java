/*
 * Request body for the detail query, carrying the question id.
 */
package com.baidu.newbridge.mine.feedback.request;

import com.baidu.newbridge.utils.KeepAttr;

public class QuestionDetailParams implements KeepAttr {

    public long id;

}
