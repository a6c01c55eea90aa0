/*
 * Forwards reads to the delegate and keeps a running total of bytes read; only positive results
 * are added, so the -1 end-of-stream return leaves count unchanged.
 */
package com.baidu.ultranet.extent.io;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class CountSource extends ForwardingSource {

    public long count;

    public CountSource(Source delegate) {
        super(delegate);
    }

    public long getCount() {
        return count;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        if (bytesRead > 0) {
            count += bytesRead;
        }
        return bytesRead;
    }
}
