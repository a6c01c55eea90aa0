package com.baidu.newbridge.home.qa.adapter

/**
 * Told by QAAdapter when one Q&A row is deleted, with its question.
 */
interface QAAdapterNotifyListener {
    fun onQuestionDeleted(question: String?)
}
