/*
 * Parses a GIF byte array block by block and renders each image block into a Bitmap frame. decode
 * walks the stream from the header, using the nested block classes to measure and copy each block,
 * and keeps the graphic-control disposal and delay as state for the next image block. For each
 * image block, composeFrame builds a one-image GIF (header, optional control extension, image
 * block, trailer), decodes it with BitmapFactory and draws it over previousFrame. advance then
 * makes that result the base for the next image. Frames collect in frames, and listener is
 * notified once the trailer is reached.
 */
package com.baidu.crm.customui.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.thread.ThreadPoolManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifDecoderUtils {

    /**
     * Called from decode after the whole stream has parsed without an exception; may be null.
     */
    public OnGifDecodeListener listener;

    /**
     * 读取raw资源转成byte[]
     */
    public static byte[] readRawResource(Context context, int rawResourceId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(rawResourceId);
            try (InputStream is = inputStream) {
                // The buffer is sized by available() and filled by a single read;
                // try-with-resources closes the stream even when read throws.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                return buffer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a named asset into a new array sized by available(); on IOException it prints the
     * trace and returns null, and finally closes the stream in every path.
     */
    public final byte[] readAsset(Context context, String assetName) {
        byte[] buffer = null;
        AssetManager am = context.getAssets();
        InputStream inputStream = null;

        try {
            inputStream = am.open(assetName);
            int length = inputStream.available();
            buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return buffer;
    }

    /**
     * Set to 0 by reset and to 2 when decode receives null; decode returns it after a full parse.
     */
    public int status;
    public int width; // full image width
    public int height; // full image height

    public Bitmap frame; // current frame
    public Bitmap previousFrame; // previous frame

    public ArrayList<GifFrame> frames; // frames read from current file

    /**
     * Copies the 13-byte header and logical screen descriptor plus any global color table. Byte 10
     * is the packed field: its high bit flags the table, and its low three bits n give 3·2^(n+1)
     * bytes, e.g. n=7 adds 768 bytes for a total of 781.
     */
    public class GifHeader {
        public byte[] data;
        public int size;

        public GifHeader(byte[] src, int start) {
            size = 10;

            int packed;
            boolean hasGlobalColorsTable;
            int globalColorsTableSize;

            packed = src[start + size++] & 0xff;
            hasGlobalColorsTable = (packed & 0x80) != 0;
            globalColorsTableSize = packed & 0x07;

            size = 13;
            if (hasGlobalColorsTable) {
                size += (3 * Math.pow(2, globalColorsTableSize + 1));
            }

            data = new byte[size];
            System.arraycopy(src, start, data, 0, size);
        }

        public String getSignature() {
            return new String(data, 0, 3);
        }

        /**
         * Dimensions are little-endian 16-bit values at bytes 6–7 and 8–9; e.g. bytes 0x40, 0x01
         * give 64 + 256 = 320.
         */
        public int getWidth() {
            return (data[6] & 0xff) + ((data[7] & 0xff) << 8);
        }

        public int getHeight() {
            return (data[8] & 0xff) + ((data[9] & 0xff) << 8);
        }
    }

    public static class GifFrame {
        public Bitmap bitmap;

        public GifFrame(Bitmap bitmap, int delay) {
            this.bitmap = bitmap;
        }
    }

    /**
     * Copies a fixed 8 bytes from the 0x21 introducer; byte 3 is the packed field and bytes 4–5
     * the little-endian delay.
     */
    public class GraphicControlExtension {
        public byte[] data;
        public int size;

        public GraphicControlExtension(byte[] src, int start) {
            size = 8;
            data = new byte[size];
            System.arraycopy(src, start, data, 0, size);
        }

        public int getReserved() {
            return (data[3] & 0xE0) >> 5;
        }

        /**
         * Bits 2–4 of the packed byte; e.g. packed 0x09 gives (0x09 & 0x1C) >> 2 = 2.
         */
        public int getDisposal() {
            return (data[3] & 0x1C) >> 2;
        }

        public int hasUserInput() {
            return (data[3] & 0x02) >> 1;
        }

        public int hasTransparency() {
            return data[3] & 0x01;
        }

        public int getDelay() {
            return (data[4] & 0xff) + ((data[5] & 0xff) << 8);
        }

        /**
         * ORs the values returned by the three getters with 1 and stores the result, via a
         * two-digit hex string, as byte 3; e.g. reserved 0, disposal 2, no user input gives
         * 0|2|0|1 = 3, stored as 0x03.
         */
        public void enableTransparency() {
            String packed = Utils.toPaddedHex(getReserved() | getDisposal() | hasUserInput() | 1, 2);
            data[3] = (byte) Integer.parseInt(packed, 16);
        }
    }

    /**
     * Measures the 10-byte descriptor, any local color table, the LZW minimum code size byte and
     * the length-prefixed data sub-blocks up to the zero terminator. E.g. with no local table and
     * sub-block lengths 255, 40, 0, size is 10 + 1 + (1+255) + (1+40) + 1 = 309.
     */
    public class ImageBlock {
        public byte[] data;
        public int size;

        public ImageBlock(byte[] src, int start) {
            size = 10;

            //Local color table
            int packed = src[start + 9] & 0xff;
            boolean hasLocalTable = (packed & 0x80) != 0;
            int localTableSize = packed & 0x07;

            if (hasLocalTable) {
                int localColorsTableSize = (int) (3 * Math.pow(2, localTableSize + 1));
                size += localColorsTableSize;
            }
            size++; //LZW Minimum Code Size

            //Data sub-blocks
            int blocksize = src[start + size++] & 0xff;
            while (blocksize != 0x00) {
                size = size + blocksize;
                blocksize = src[start + size++] & 0xff;
            }

            data = new byte[size];

            System.arraycopy(src, start, data, 0, size);
        }

        /**
         * Width and height sit at bytes 5–8 because byte 0 is the separator and bytes 1–4 hold
         * left and top, which clearBlock reads.
         */
        public int getWidth() {
            return (data[5] & 0xff) + ((data[6] & 0xff) << 8);
        }

        public int getHeight() {
            return (data[7] & 0xff) + ((data[8] & 0xff) << 8);
        }
    }

    /**
     * Like the application and comment extensions, this skips a fixed prefix (15, 14 or 2 bytes)
     * and then sub-blocks until a zero length byte.
     */
    public class PlainTextExtension {
        public byte[] data;
        public int size;

        public PlainTextExtension(byte[] src, int start) {
            size = 15;
            int blocksize = src[start + size++] & 0xff;
            while (blocksize != 0x00) {
                size += blocksize;
                blocksize = src[start + size++] & 0xff;
            }
            data = new byte[size];
            System.arraycopy(src, start, data, 0, size);
        }
    }

    public class ApplicationExtension {
        public byte[] data;
        public int size;

        public ApplicationExtension(byte[] src, int start) {
            size = 14;
            int blocksize = src[start + size++] & 0xff;
            while (blocksize != 0x00) {
                size += blocksize;
                blocksize = src[start + size++] & 0xff;
            }
            data = new byte[size];
            System.arraycopy(src, start, data, 0, size);
        }
    }

    public class CommentExtension {
        public byte[] data;
        public int size;

        public CommentExtension(byte[] src, int start) {
            size = 2;
            int blocksize = src[start + size++] & 0xff;
            while (blocksize != 0x00) {
                size += blocksize;
                blocksize = src[start + size++] & 0xff;
            }
            data = new byte[size];
            System.arraycopy(src, start, data, 0, size);
        }
    }

    /**
     * Latest blocks seen by decode and read by composeFrame; graphicControl is not cleared by
     * advance or reset, so it stays attached to later images until another control extension
     * replaces it.
     */
    public GraphicControlExtension graphicControl;
    public GifHeader header;
    public ImageBlock imageBlock;

    /**
     * disposal and delay come from the pending control extension; advance moves disposal into
     * lastDisposal, which decides how the next frame's base is prepared.
     */
    public int disposal = 0;
    public int lastDisposal = 0;
    public int delay = 0;

    /**
     * Offset of the next block in the array being decoded, and the number of image blocks seen so
     * far.
     */
    public int position = 0;
    public int frameCount = 0;

    public static class Utils {

        /**
         * Left-pads with zeros or keeps only the last length digits; e.g. (3, 2) gives "03" and
         * (0x1AB, 2) gives "AB".
         */
        public static String toPaddedHex(int in, int length) {
            String out = Integer.toHexString(in).toUpperCase();
            if (out.length() < length) {
                while (out.length() < length) {
                    out = "0" + out;
                }
            } else if (out.length() > length) {
                out = out.substring(out.length() - length);
            }
            return out;
        }
    }

    @SuppressLint("NewApi")
    public final Bitmap composeFrame() {
        Bitmap output = null;
        ByteArrayOutputStream source = new ByteArrayOutputStream();

        try {
            source.write(header.data);

            if (graphicControl != null) {
                // If the image block is not full canvas size, transparency is turned on in
                // graphicControl.data itself, so later frames that reuse this extension keep the
                // changed byte.
                if (width != imageBlock.getWidth() ||
                        height != imageBlock.getHeight()) {
                    if (graphicControl.hasTransparency() == 0) {
                        graphicControl.enableTransparency();
                    }
                }
                source.write(graphicControl.data);
            }

            source.write(imageBlock.data);
            // 0x3B is the GIF trailer, which ends the one-image stream.
            source.write(0x3B);
            source.flush();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap frame = BitmapFactory.decodeStream(new BufferedInputStream(new ByteArrayInputStream(source.toByteArray())));

            if (frame == null) {
                return previousFrame;
            }

            if (previousFrame == null) {
                return frame;
            }

            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            canvas.drawBitmap(previousFrame, 0, 0, null);
            canvas.drawBitmap(frame, 0, 0, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return output;
    }

    /**
     * Wraps the index modulo the frame count, e.g. 7 with 5 frames returns frame 2; returns null
     * when no frames exist.
     */
    public Bitmap getFrame(int number) {
        GifFrame frame;
        Bitmap bmp;
        int frameCount = getFrameCount();
        if (frameCount <= 0) {
            return null;
        }
        int realFrameNumber = number % frameCount;
        frame = frames.get(realFrameNumber);
        bmp = frame.bitmap;
        return bmp;
    }

    public int getFrameCount() {
        if (ListUtil.isEmpty(frames)) {
            return 0;
        } else {
            return frames.size();
        }

    }

    /**
     * Clears state before parsing; width, height, the block fields, disposal, lastDisposal and
     * delay keep their values.
     */
    public void reset() {
        status = 0;
        position = 0;
        previousFrame = null;
        frameCount = 0;
        frames = new ArrayList<GifFrame>();
    }

    /**
     * Returns 0 after a complete parse, 1 when the signature is not "GIF" and 2 for null input; an
     * unknown block byte throws IOException, and running past the array end throws from array
     * access.
     */
    public int decode(byte[] src) throws IOException {
        reset();

        if (src != null) {
            header = new GifHeader(src, position);
            position += header.size;
            width = header.getWidth();
            height = header.getHeight();
            if (header.getSignature().equals("GIF")) {
                while (src[position] != 0x3B) {
                    if (src[position] == 0x2C) {
                        // Disposal 2 on the previous image: its area is cleared in a copy of
                        // previousFrame before the new image is drawn over it.
                        if (lastDisposal == 2 && previousFrame != null && imageBlock != null) {
                            previousFrame = clearBlock(previousFrame, imageBlock);
                        }
                        imageBlock = new ImageBlock(src, position);
                        position += imageBlock.size;
                        frameCount++;
                        // Writing next frame's bitmaps
                        if (lastDisposal > 0) {
                            // Disposal 3 uses an earlier stored frame as the base; e.g. at the
                            // fourth image frameCount is 4, n is 2 and getFrame(1) supplies the
                            // second frame, while at the second image n is 0 and the base is null.
                            if (lastDisposal == 3) {
                                int n = frameCount - 2;
                                if (n > 0) {
                                    previousFrame = getFrame(n - 1);
                                } else {
                                    previousFrame = null;
                                }
                            }
                        }
                        // The frame is stored before advance, so it also becomes previousFrame for
                        // the next image block.
                        frame = composeFrame();
                        frames.add(new GifFrame(frame, delay));
                        advance();
                    } else if (src[position] == 0x21) {
                        // The disposal and delay read here apply to the following image block;
                        // disposal 0 is treated as 1.
                        if (src[position + 1] == (byte) 0xF9) {
                            graphicControl = new GraphicControlExtension(src, position);
                            position += graphicControl.size;
                            disposal = graphicControl.getDisposal();
                            if (disposal == 0) {
                                disposal = 1;
                            }
                            delay = graphicControl.getDelay() * 10; // delay comes in 1/100 sec
                            continue;
                        }

                        if (src[position + 1] == (byte) 0xFF) {
                            ApplicationExtension ae = new ApplicationExtension(src, position);
                            position += ae.size;
                            continue;
                        }

                        if (src[position + 1] == (byte) 0xFE) {
                            CommentExtension ce = new CommentExtension(src, position);
                            position += ce.size;
                            continue;
                        }

                        if (src[position + 1] == (byte) 0x01) {
                            PlainTextExtension pte = new PlainTextExtension(src, position);
                            position += pte.size;
                            continue;
                        }

                        // Any other label or introducer byte stops decoding with IOException,
                        // leaving frames with what was added before it.
                        throw new IOException();
                    } else {
                        throw new IOException();
                    }
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                return 1;
            }
        } else {
            status = 2;
        }
        return status;
    }

    /**
     * Reads the raw resource and decodes it on a ThreadPoolManager thread; exceptions are
     * swallowed, so a failure shows only as listener not being called.
     */
    public void decodeRawAsync(final Context context, final int rawResourceId) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GifDecoderUtils.this.decode(readRawResource(context, rawResourceId));
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Runs after each image block: its disposal becomes lastDisposal, and the pending values
     * return to 0 until the next control extension.
     */
    public void advance() {
        lastDisposal = disposal;
        previousFrame = frame;
        disposal = 0;
        delay = 0;
    }

    /**
     * Returns a copy of base with the area of the given image block cleared to transparent.
     */
    private Bitmap clearBlock(Bitmap base, ImageBlock block) {
        // Left and top are little-endian at bytes 1–4 of the descriptor; e.g. left 16 and width 32
        // clear columns 16 to 47.
        int left = (block.data[1] & 0xff) + ((block.data[2] & 0xff) << 8);
        int top = (block.data[3] & 0xff) + ((block.data[4] & 0xff) << 8);
        // Copying leaves base unchanged, which matters because previousFrame is also the bitmap
        // stored in frames.
        Bitmap cleared = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(cleared);
        canvas.clipRect(left, top, left + block.getWidth(), top + block.getHeight());
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        return cleared;
    }

}
