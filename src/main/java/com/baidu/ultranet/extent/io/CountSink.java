/*
 * Forwards writes to the delegate sink and adds byteCount to count only after the delegate write
 * returns, so a write that throws is not counted.
 */
package com.baidu.ultranet.extent.io;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class CountSink extends ForwardingSink {

    public long count;

    public CountSink(Sink delegate) {
        super(delegate);
    }

    public long getCount() {
        return count;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        count += byteCount;
    }

}
