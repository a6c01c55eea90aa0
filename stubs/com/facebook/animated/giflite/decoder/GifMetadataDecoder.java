// Stand-in for com.facebook.fresco:animated-gif-lite (GifMetadataDecoder), which no registry here
// serves. Reads the GIF block structure for the tree's own GifDecoder: frame count, per-frame delay
// and disposal, and the loop count of the NETSCAPE2.0 extension.
package com.facebook.animated.giflite.decoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GifMetadataDecoder {

    private final InputStream in;
    private final OutputStream copy;
    private final List<int[]> frames = new ArrayList<>();
    private int loopCount = 1;
    private int pendingDelay;
    private int pendingDisposal;

    private GifMetadataDecoder(InputStream in, OutputStream copy) {
        this.in = in;
        this.copy = copy;
    }

    /**
     * Reads the whole stream; every byte read is also written to copy, so the caller can decode the
     * image again from that copy.
     */
    public static GifMetadataDecoder create(InputStream in, OutputStream copy) throws IOException {
        GifMetadataDecoder decoder = new GifMetadataDecoder(in, copy);
        decoder.decode();
        return decoder;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * GIF delays are in hundredths of a second; a delay of 0 plays as 100 ms.
     */
    public int getFrameDurationMs(int index) {
        int delay = frames.get(index)[0];
        return delay == 0 ? 100 : delay * 10;
    }

    public int getFrameDisposal(int index) {
        return frames.get(index)[1];
    }

    /**
     * 0 means forever, as in Fresco; a GIF without the looping extension plays once.
     */
    public int getLoopCount() {
        return loopCount;
    }

    private int read() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("GIF ends early");
        }
        copy.write(b);
        return b;
    }

    private void skip(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            read();
        }
    }

    private void skipSubBlocks() throws IOException {
        int size;
        while ((size = read()) != 0) {
            skip(size);
        }
    }

    private void decode() throws IOException {
        byte[] header = new byte[6];
        for (int i = 0; i < 6; i++) {
            header[i] = (byte) read();
        }
        if (header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
            throw new IOException("not a GIF");
        }
        skip(4);
        int packed = read();
        skip(2);
        if ((packed & 0x80) != 0) {
            skip(3 * (1 << ((packed & 7) + 1)));
        }
        while (true) {
            int block = in.read();
            if (block < 0 || block == 0x3B) {
                if (block == 0x3B) {
                    copy.write(block);
                }
                return;
            }
            copy.write(block);
            if (block == 0x21) {
                readExtension(read());
            } else if (block == 0x2C) {
                skip(8);
                int imagePacked = read();
                if ((imagePacked & 0x80) != 0) {
                    skip(3 * (1 << ((imagePacked & 7) + 1)));
                }
                skip(1);
                skipSubBlocks();
                frames.add(new int[]{pendingDelay, pendingDisposal});
                pendingDelay = 0;
                pendingDisposal = 0;
            } else {
                throw new IOException("bad GIF block " + block);
            }
        }
    }

    private void readExtension(int label) throws IOException {
        if (label == 0xF9) {
            int size = read();
            int packed = read();
            int delay = read() | (read() << 8);
            skip(size - 3);
            pendingDisposal = (packed >> 2) & 7;
            pendingDelay = delay;
            skipSubBlocks();
        } else if (label == 0xFF) {
            int size = read();
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < size; i++) {
                id.append((char) read());
            }
            int sub;
            while ((sub = read()) != 0) {
                if ("NETSCAPE2.0".contentEquals(id) && sub == 3) {
                    int kind = read();
                    int loops = read() | (read() << 8);
                    if (kind == 1) {
                        loopCount = loops;
                    }
                } else {
                    skip(sub);
                }
            }
        } else {
            skipSubBlocks();
        }
    }
}
