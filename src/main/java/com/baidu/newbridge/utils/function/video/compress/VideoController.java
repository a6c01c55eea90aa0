/*
 * Copies the video and audio tracks of a source file into a new MP4 file with MediaExtractor and
 * MediaMuxer. Progress is reported as a fraction of the longest track's duration. One shared
 * instance comes from getInstance. convertVideo keeps only local state, so each call owns its
 * extractor and muxer and releases them in finally.
 */
package com.baidu.newbridge.utils.function.video.compress;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * Rewrites a video into an mp4 at the output path, keeping its video and audio tracks. The
 * tracks are copied sample by sample (no re-encoding); quality is kept for the callers' levels.
 */
public class VideoController {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile VideoController instance;

    public interface CompressProgressListener {
        void onProgress(float percent);
    }

    public static VideoController getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both passed it from creating two instances.
        if (instance == null) {
            synchronized (VideoController.class) {
                if (instance == null) {
                    instance = new VideoController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the output was written.
     */
    public boolean convertVideo(String sourcePath, String destinationPath, int quality, CompressProgressListener listener) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(sourcePath);
            muxer = new MediaMuxer(destinationPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each source track index to its muxer track index; tracks that are neither video
            // nor audio stay -1 and are never selected, so no sample is read from them.
            int[] trackMap = new int[trackCount];
            long durationUs = 0;
            // Starts at 1 MiB and grows to the largest max input size any kept track declares, so
            // one buffer holds every sample.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // The longest track sets the progress scale; a 10 s video with 9.8 s of
                        // audio gives 10,000,000 us.
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // start must come after every addTrack, since a started muxer accepts no new tracks.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                // A negative size means every selected track is exhausted.
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = trackMap[extractor.getSampleTrackIndex()];
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                muxer.writeSampleData(track, buffer, info);
                if (listener != null && durationUs > 0) {
                    // Clamped at 1 because a sample's time can pass the declared duration; a
                    // sample at 5,000,000 us in a 10,000,000 us file reports 0.5.
                    listener.onProgress(Math.min(1f, info.presentationTimeUs / (float) durationUs));
                }
                // Moves to the next sample of any selected track; without it the loop would reread
                // the same sample forever.
                extractor.advance();
            }
            muxer.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // release can throw, for instance when start or stop failed; it is swallowed
                    // so the method's own result stands.
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
