package com.baidu.tuan.core.dataservice.http;

import com.baidu.tuan.core.dataservice.Response;
import com.baidu.tuan.core.dataservice.http.journal.Journal;

import org.apache.http.NameValuePair;

import java.util.List;

/** An http answer: status code, headers and the journal of its transfer. */
public interface HttpResponse extends Response {
    int statusCode();

    List<NameValuePair> headers();

    void setJournal(Journal journal);

    Journal journal();
}
