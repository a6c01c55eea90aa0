/*
 * Builds the three default records at construction, so each accessor returns a non-null record
 * unless a caller has put null into one of the public fields.
 */
package com.baidu.tuan.core.dataservice.http.journal.impl;

import com.baidu.tuan.core.dataservice.http.journal.Journal;
import com.baidu.tuan.core.dataservice.http.journal.Progress;
import com.baidu.tuan.core.dataservice.http.journal.Summary;
import com.baidu.tuan.core.dataservice.http.journal.Timeline;

public class JournalImpl implements Journal {
    /**
     * Public and non-final: other code may swap in another record, and progress() returns whatever
     * this field holds at the time of the call.
     */
    public Progress progress = new ProgressImpl();

    public Summary summary = new SummaryImpl();

    public Timeline timeline = new TimelineImpl();

    @Override
    public Progress progress() {
        return progress;
    }

    @Override
    public Summary summary() {
        return summary;
    }

    @Override
    public Timeline timeline() {
        return timeline;
    }
}
