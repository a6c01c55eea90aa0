/*
 * Request body marking a question, by id, as solved or unsolved.
 */
package com.baidu.newbridge.mine.feedback.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 答疑解决param
 *
 **/
public class SolveParam implements KeepAttr {

    public long id;

    /**
     * 0:未解决，1:已解决
     */
    public int type;

}
