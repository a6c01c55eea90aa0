/*
 * Holds GIF decoding counters (status, frame count, loop count and current block size, all
 * starting at 0), a self reference, and empty nested types named for the GIF header, extension
 * blocks, image block and frame.
 */
package com.baidu.newbridge.utils.image;

public class GifDecoderUtils {

    private static final String TAG = "GifDecoderUtils";

    /**
     * GifDecoder 实例引用
     */
    private final GifDecoderUtils self = this;

    /*
     * 解码的状态
     */
    protected int status = 0;
    /*
     * 帧数量
     */
    protected int frameCount = 0;
    /*
     * 循环次数
     */
    protected int loopCount = 0;

    private int blockSize = 0; // encoded image 当前区块的块大小

    /**
     * 解析工具类
     */
    public static class Utils{


    }

    /**
     * This and the other non-static nested types each hold an implicit reference to an enclosing
     * GifDecoderUtils; the static GifFrame and Utils do not.
     */
    private class PlainTextExtension{


    }

    /**
     * *********************************
     * 相关备注的区块引用,及其属性相关
     * *********************************
     */
    private class CommentExtension{



    }
    /**
     * *********************************
     * 相关图片标识的区块引用,及其属性相关
     * *********************************
     */
    private class GraphicControlExtension{



    }
    /**
     * *********************************
     * 相关应用标识的区块引用,及其属性相关
     * *********************************
     */
    private class ApplicationExtension{



    }
    /**
     * *********************************
     * Image Block 图片区块引用,及其属性相关
     * *********************************
     */
    private class ImageBlock{



    }
    /**
     * *********************************
     * GifHeader 标识引用
     * *********************************
     */
    private class GifHeader{


    }
    /**
     * *********************************
     * GIF 帧
     * *********************************
     */
    private static class GifFrame{


    }

}
