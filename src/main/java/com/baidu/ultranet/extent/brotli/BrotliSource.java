/*
 * Decompresses a Brotli-encoded Okio source as it is read. Each read checks the decoder state
 * through getResult. State 2 pulls up to need compressed bytes from the delegate and feeds them
 * in. States 1 and 3 drain output the decoder already holds without new input. State 0 and unknown
 * states throw UnbrotliException.
 */
package com.baidu.ultranet.extent.brotli;

import java.io.EOFException;
import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * 解压缩buffer
 */
public class BrotliSource extends ForwardingSource {

    public Brotli decoder = Brotli.create();
    public byte[] buffer;

    public BrotliSource(Source delegate) {
        super(delegate);
    }

    public final long decodeChunk(byte[] in, int inLen, Buffer out, int need) {
        // The return value is used as the number of bytes in buffer; zero or negative values, such
        // as -1 without the library, write nothing and are returned as is.
        long decodeConsumedBytes = decoder.decompress(in, inLen, buffer, need);
        if (decodeConsumedBytes > 0) {
            out.write(buffer, 0, (int) decodeConsumedBytes);
        }
        return decodeConsumedBytes;
    }

    @Override
    public void close() throws IOException {
        super.close();
        decoder.close();
    }

    @Override
    public long read(Buffer sink, long need) throws IOException {
        int toReadBytes;
        // The array only grows; for example, reads of 8192 then 4096 share one 8192-byte array.
        if (buffer == null || buffer.length < need) {
            buffer = new byte[(int) need];
        }

        switch (decoder.getResult()) {
            case 0:
                throw new UnbrotliException("BROTLI_DECODER_RESULT_ERROR ");
            case 1:
                // 不读取新输入，继续输出解码器中剩余的数据
                return decodeChunk(null, 0, sink, (int) need);
            case 2:
                // 需要更多输入：从上游读取后交给解码器
                Buffer compressed = new Buffer();
                long bytesCount = super.read(compressed, need);
                if (bytesCount == -1) {
                    throw new EOFException("source exhausted before brotli stream ended");
                }
                toReadBytes = (int) bytesCount;
                byte[] rawBytes = compressed.readByteArray(toReadBytes);
                return decodeChunk(rawBytes, toReadBytes, sink, (int) need);
            case 3:
                return decodeChunk(null, 0, sink, (int) need);
            default:
                throw new UnbrotliException("UNKNOWN_BROTLI_DECODER_RESULT");
        }
    }
}
