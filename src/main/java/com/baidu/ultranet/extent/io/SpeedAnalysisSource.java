/*
 * Times a body read from its first read call to end of stream and reports the total bytes counted
 * by CountSource as a TransferSample.
 */
package com.baidu.ultranet.extent.io;

import com.baidu.ultranet.a.TransferSample;
import com.baidu.ultranet.service.ServiceHolder;

import java.io.IOException;

import okio.Buffer;
import okio.Source;

/**
 * body读取统计：读到结束时上报读取的字节数与起止时间
 */
public class SpeedAnalysisSource extends CountSource {

    public TransferSample sample;

    public SpeedAnalysisSource(Source delegate) {
        super(delegate);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (sample == null) {
            sample = new TransferSample();
            // The start time is taken on the first read, not at construction.
            sample.startNanos = TransferSample.elapsedNanos();
        }

        long bytesRead = super.read(sink, byteCount);
        // A negative read marks end of stream; the sample then gets the byte total and end time
        // and goes to the collector only when a ServiceHolder exists.
        if (bytesRead < 0 && sample != null) {
            sample.bytes = getCount();
            sample.endNanos = TransferSample.elapsedNanos();
            ServiceHolder holder = ServiceHolder.getInstance();
            if (holder != null) {
                holder.getSettings().getSampleCollector()
                        .add(sample);
            }
        }
        return bytesRead;
    }
}
