// Stand-in for Fresco's animated-gif-lite GifMetadataDecoder (com.facebook.fresco:animated-gif-lite is
// served by no registry here): reads a GIF's frame count, frame delays, disposal codes and loop count.
package com.facebook.animated.giflite.decoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GifMetadataDecoder {
    private final List<int[]> frames = new ArrayList<>(); // {durationMs, disposal}
    private int loopCount = 0;
    private final byte[] data;
    private int pos;

    private GifMetadataDecoder(byte[] data) {
        this.data = data;
    }

    /** Reads the whole stream into out (so the caller can decode again from a copy) and parses it. */
    public static GifMetadataDecoder create(InputStream in, OutputStream out) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        byte[] bytes = buf.toByteArray();
        if (out != null) {
            out.write(bytes);
        }
        GifMetadataDecoder decoder = new GifMetadataDecoder(bytes);
        decoder.parse();
        return decoder;
    }

    private int u8() throws IOException {
        if (pos >= data.length) {
            throw new IOException("Unexpected end of GIF data");
        }
        return data[pos++] & 0xff;
    }

    private int u16() throws IOException {
        return u8() | (u8() << 8);
    }

    private void skipSubBlocks() throws IOException {
        int size;
        while ((size = u8()) != 0) {
            pos += size;
        }
    }

    private void parse() throws IOException {
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("Not a GIF");
        }
        pos = 10;
        int flags = u8();
        pos += 2;
        if ((flags & 0x80) != 0) {
            pos += 3 * (1 << ((flags & 7) + 1));
        }
        int delay = 0;
        int disposal = 0;
        while (pos < data.length) {
            int block = u8();
            if (block == 0x21) {
                int label = u8();
                if (label == 0xF9) {
                    int size = u8();
                    int start = pos;
                    int packed = u8();
                    disposal = (packed >> 2) & 7;
                    delay = u16() * 10;
                    pos = start + size;
                    skipSubBlocks();
                } else if (label == 0xFF) {
                    int size = u8();
                    String id = new String(data, pos, Math.min(size, data.length - pos), "US-ASCII");
                    pos += size;
                    if (id.startsWith("NETSCAPE2.0")) {
                        int sub = u8();
                        int start = pos;
                        if (sub >= 3 && u8() == 1) {
                            loopCount = u16();
                        }
                        pos = start + sub;
                    }
                    skipSubBlocks();
                } else {
                    skipSubBlocks();
                }
            } else if (block == 0x2C) {
                pos += 8;
                int imgFlags = u8();
                if ((imgFlags & 0x80) != 0) {
                    pos += 3 * (1 << ((imgFlags & 7) + 1));
                }
                pos++; // LZW minimum code size
                skipSubBlocks();
                frames.add(new int[]{delay, disposal});
                delay = 0;
                disposal = 0;
            } else {
                break; // trailer (0x3B) or unknown data
            }
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    public int getFrameDurationMs(int frame) {
        return frames.get(frame)[0];
    }

    public int getFrameDisposal(int frame) {
        return frames.get(frame)[1];
    }

    public int getLoopCount() {
        return loopCount;
    }
}
