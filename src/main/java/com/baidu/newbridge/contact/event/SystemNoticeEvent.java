/*
 * Event with start and count ints that are zero until their setters are called.
 */
package com.baidu.newbridge.contact.event;

/**
 * 系统新消息
 */
public class SystemNoticeEvent {

    public int start;

    public int count;

    /**
     * Sums both fields, so start 3 and count 2 give a total of 5.
     */
    public int getTotal() {
        return count + start;
    }

    public int getCount() {
        return count;
    }

    public int getStart() {
        return start;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
