package com.baidu.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J14.6 (the crop view of the crop screen): a picture fitted under the square frame is cut to the
 * frame's part of it; a picture moved off the frame is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropLayoutTest {

    private CropLayout showPicture(Activity activity) throws Exception {
        View root = activity.getLayoutInflater().inflate(com.baidu.crm.app.aipurchase.R.layout.crop_image_layout, null);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(656, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 656);
        // 400 x 300: left half red, right half blue
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 200, 300, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 300, paint);
        File file = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropLayout cropLayout = root.findViewById(com.baidu.crm.app.aipurchase.R.id.crop_view);
        cropLayout.setUri(Uri.parse(file.getAbsolutePath()));
        return cropLayout;
    }

    @Test
    public void cropsTheFramedSquareOfThePicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropLayout cropLayout = showPicture(activity);
        final Bitmap[] result = new Bitmap[1];
        cropLayout.setOnCropListener(new OnCropListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onError(Exception e) {
                fail(e.toString());
            }
        });
        cropLayout.crop();

        assertNotNull(result[0]);
        assertEquals(300, result[0].getWidth());
        assertEquals(300, result[0].getHeight());
        assertEquals(Color.RED, result[0].getPixel(10, 150));
        assertEquals(Color.BLUE, result[0].getPixel(290, 150));
    }

    @Test
    public void pictureMovedOffTheFrameIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropLayout cropLayout = showPicture(activity);
        long t = SystemClock.uptimeMillis();
        cropLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        cropLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 205, 5, 0));
        cropLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 205, 5, 0));
        try {
            cropLayout.crop();
            fail("crop of an uncovered frame");
        } catch (IllegalStateException expected) {
            // CropImageFragment turns this into its "fill the frame" message
        }
    }
}
