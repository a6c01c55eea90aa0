/*
 * Decodes a GIF into an animated image by playing it through Android's Movie class. decode first
 * reads frame count, per-frame durations, disposal codes and loop count with GifMetadataDecoder,
 * then rewinds the bytes for Movie.decodeStream and builds one MovieFrame per frame, all sharing
 * one MovieDrawer.
 */
package com.facebook.animated.giflite;

import android.graphics.Movie;

import com.facebook.animated.giflite.decoder.GifMetadataDecoder;
import com.facebook.animated.giflite.draw.MovieAnimatedImage;
import com.facebook.animated.giflite.draw.MovieDrawer;
import com.facebook.animated.giflite.draw.MovieFrame;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDecoder implements ImageDecoder {

   private static AnimatedDrawableFrameInfo.DisposalMethod translateFrameDisposal(int disposal) {
      // Maps GIF disposal codes 2 and 3 to background and previous; any other value, including
      // unknown ones, means do not dispose.
      switch(disposal) {
      case 2:
         return AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND;
      case 3:
         return AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_TO_PREVIOUS;
      default:
         return AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_DO_NOT;
      }
   }

   @Override
   public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions imageDecodeOptions) {
      InputStream inputStream = encodedImage.getInputStream();

      try {
         ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
         GifMetadataDecoder gifMetadataDecoder = GifMetadataDecoder.create(inputStream, byteArrayOutputStream);
         // When the metadata pass copied bytes out, the original stream is closed and replaced by
         // an in-memory copy, so the reset below rewinds to its start.
         if(byteArrayOutputStream.size() > 0) {
            inputStream.close();
            inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
         }

         // Without a copy, the original stream must support reset, otherwise an IOException is
         // thrown here.
         inputStream.reset();
         Movie movie = Movie.decodeStream(inputStream);
         MovieDrawer movieDrawer = new MovieDrawer(movie);
         int frameCount = gifMetadataDecoder.getFrameCount();
         MovieFrame[] frames = new MovieFrame[frameCount];
         int elapsedMs = 0;

         for(int i = 0; i < frameCount; ++i) {
            int frameDurationMs = gifMetadataDecoder.getFrameDurationMs(i);
            // Each frame receives the running total after adding its own duration: durations 100,
            // 100, 50 give 100, 200, 250.
            elapsedMs += frameDurationMs;
            frames[i] = new MovieFrame(movieDrawer, elapsedMs, frameDurationMs, movie.width(), movie.height(), translateFrameDisposal(gifMetadataDecoder.getFrameDisposal(i)));
         }

         MovieAnimatedImage movieAnimatedImage = new MovieAnimatedImage(frames, encodedImage.getSize(), movie.duration(), gifMetadataDecoder.getLoopCount());
         return new CloseableAnimatedImage(AnimatedImageResult.forAnimatedImage(movieAnimatedImage), false);
      } catch (IOException e) {
         // IOException is rethrown unchecked, and the finally block closes whichever stream is
         // current, ignoring close errors.
         throw new RuntimeException("Error while decoding gif", e);
      } finally {
         try {
            inputStream.close();
         } catch (IOException e) {
         }
      }
   }
}
