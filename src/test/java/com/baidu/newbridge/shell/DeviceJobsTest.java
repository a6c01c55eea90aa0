/*
 * Drives the app's device-facing screens through their routes under Robolectric with native
 * graphics: decoding a QR code from a gallery picture, the decode thread's lifetime, a refused
 * storage permission, cropping, the big image viewer, camera and gallery results, and a WeChat
 * card link. setUp starts a StubServer through AppJob, grants camera and storage permissions and
 * builds a plain Activity that routes are launched from; tearDown stops the server. The Gallery
 * provider, registered under the "media" authority by the tests that need it, answers any query
 * with one row holding the static path set beforehand. Helpers write PNGs to the cache directory,
 * build multi-pointer touches and list live DecodeThreads.
 */
package com.baidu.newbridge.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.wxapi.WXEntryActivity;
import com.baidu.crm.scan.activity.CaptureActivity;
import com.baidu.crm.scan.activity.ScanPicturePickActivity;
import com.baidu.crm.scan.decoding.DecodeThread;
import com.baidu.crm.utils.permission.PermissionActivity;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.WeChatHost;
import com.baidu.newbridge.activity.image.CameraActivity;
import com.baidu.newbridge.activity.image.CropImageActivity;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.activity.image.PicturePickActivity;
import com.baidu.newbridge.communication.model.ImageData;
import com.baidu.newbridge.communication.model.IntentImages;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.order.detail.activity.OrderDetailActivity;
import com.baidu.newbridge.scan.handler.ScanTextActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Device jobs opened by their routes: a QR code in a picked picture leads to its result page,
 * crop returns a square JPEG, the big image viewer pages through its pictures, the camera
 * returns the photo's path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceJobsTest {
    /**
     * Started in setUp and stopped in tearDown; JUnit makes a new instance per test, so it is
     * still null if AppJob.start threw, which is why tearDown checks it.
     */
    private StubServer server;
    /**
     * A bare launcher screen; routes start from it, and shadowOf(from) records the intents it
     * starts.
     */
    private Activity from;

    /** The system gallery: the picked image's file path under the media store's DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it is shared by every test and must be set before the screen under test
         * queries the provider.
         */
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, projection and selection are ignored, so any image id (42 and 7 in the
            // tests) resolves to the same path; the cursor always has exactly one row.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The same type for every URI, whatever file path points to.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The tests only read through this provider, so insert returns no URI and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(true);
        // Granted up front so screens that check camera or storage go on without asking; the
        // refusal test takes one back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() carries the activity through create, start and resume, so it can start others as
        // a resumed screen would.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Writes the bitmap losslessly as PNG into the app's cache directory, overwriting any file of
     * that name, and returns the file so callers can pass its absolute path.
     */
    private File picture(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // On the scan screen a picture picked from the gallery is decoded; a code holding
    // text opens the text result page with that text.
    @Test
    public void qrCodeInPickedPictureOpensItsResult() throws Exception {
        // QRCodeWriter returns bits, not pixels; the loop below paints each set bit black and each
        // clear one white on a 300 x 300 bitmap.
        BitMatrix matrix = new QRCodeWriter().encode("SN-2026-0042", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Gallery.path = picture("code.png", code).getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");

        CaptureActivity scan = AppJob.route(from, new BARouterModel("scan"));
        AppJob.tap(scan.selectImageButton);
        Intent pick = shadowOf(scan).getNextStartedActivity();
        // The pick is answered by hand with RESULT_OK; the id in the URI is arbitrary because
        // Gallery ignores it.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        // Decoding may finish off the main thread, so this polls; peek leaves the intent queued
        // for the getNextStartedActivity below.
        assertTrue(AppJob.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanTextActivity.class.getName(), next.getComponent().getClassName());
        Activity result = AppJob.page(next);
        assertTrue(AppJob.shows(result, "SN-2026-0042"));
        // Back must finish the scan screen even after it has handed its result on.
        AppJob.tap(scan.backButton);
        assertTrue(scan.isFinishing());
    }

    // Closing the scan screen ends the decode thread its camera surface started, so each
    // visit leaves no thread behind.
    @Test
    public void closedScanScreenLeavesNoDecodeThread() throws Exception {
        // Routing from the launcher only records the intent; building CaptureActivity from it lets
        // the test drive the lifecycle itself.
        BARouter.route(from, new BARouterModel("scan"));
        ActivityController<CaptureActivity> scan =
                Robolectric.buildActivity(CaptureActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Snapshot taken before any surface exists, so only threads started by surfaceCreated are
        // counted.
        List<Thread> before = decodeThreads();
        SurfaceHolder holder = scan.get().previewView.getHolder();
        // Robolectric's fake holder never creates a surface on its own; calling each registered
        // callback's surfaceCreated stands in for that event.
        for (SurfaceHolder.Callback callback : shadowOf(scan.get().previewView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        List<Thread> started = decodeThreads();
        // Removing the snapshot leaves only new threads, so decode threads still alive from
        // earlier tests in the same JVM don't affect the check.
        started.removeAll(before);
        assertFalse(started.isEmpty());
        AppJob.tap(scan.get().backButton);
        // Runs the remaining lifecycle so whatever pause, stop and destroy do to end the decode
        // thread is exercised.
        scan.pause().stop().destroy();
        for (Thread thread : started) {
            // Waits at most 2000 ms per thread; a thread still running after that fails the
            // assertion.
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }

    /**
     * Thread.getAllStackTraces holds every live thread; the result is a new mutable list so the
     * caller can remove from it.
     */
    private static List<Thread> decodeThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DecodeThread) {
                threads.add(thread);
            }
        }
        return threads;
    }

    // Refusing the storage permission the scan screen's picture button asks for closes
    // the picking screen, so the scan screen is back on top and gets no picture.
    @Test
    public void refusedStoragePermissionClosesThePictureStep() throws Exception {
        // Overrides the grant made in setUp for this one permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears the singleton so the permission flow in this test starts from a newly made
        // manager rather than one left by an earlier test.
        PermissionManager.sInstance = null;
        CaptureActivity scan = AppJob.route(from, new BARouterModel("scan"));
        AppJob.tap(scan.selectImageButton);
        ScanPicturePickActivity pick = AppJob.page(shadowOf(scan).getNextStartedActivity());
        // The permission screen is started through the application, so its intent is read from the
        // application's shadow, not the scan screen's.
        PermissionActivity ask = AppJob.page(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The denial is delivered by hand, as the system would after the user refuses.
        ask.onRequestPermissionsResult(56, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(pick.isFinishing());
    }

    // The crop screen shows the picture under its square frame and returns the path of
    // the cropped JPEG, cut to the frame's part of the picture; a picture moved off the frame is
    // refused with a message.
    @Test
    public void cropReturnsSquareJpeg() throws Exception {
        // 400 x 300: left half red, right half blue
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        new Canvas(bitmap).drawRect(200, 0, 400, 300, blue());
        BARouterModel route = new BARouterModel("crop");
        route.addParams("bundle_image_path_to_crop", picture("pick.png", bitmap).getAbsolutePath());
        CropImageActivity crop = AppJob.route(from, route);
        // The square crop frame; touches are sent to it directly.
        View frame = crop.findViewById(com.baidu.crm.app.aipurchase.R.id.crop_view);
        AppJob.reachable(frame);
        long t = SystemClock.uptimeMillis();
        // Dragging from (5, 5) right by the whole frame width moves the picture a full frame
        // across, so it no longer covers the frame and confirming is refused below.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5 + frame.getWidth(), 5, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5 + frame.getWidth(), 5, 0));
        UiSteps.click(crop, "确定");
        assertEquals("请将图片铺满剪裁框！", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());

        // A fresh crop screen from the same route starts with the picture in place, so confirming
        // now succeeds.
        crop = AppJob.route(from, route);
        UiSteps.click(crop, "确定");
        // Saving the cut may finish later, so this polls until the screen closes.
        assertTrue(AppJob.waitFor(crop::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("bundle_image_path_to_crop");
        Bitmap cut = BitmapFactory.decodeFile(path);
        assertEquals(cut.getWidth(), cut.getHeight());
        assertTrue(cut.getWidth() > 0);
        // The picture is red for x below 200 and blue from 200, so red 2 px in from the left and
        // blue 3 px in from the right at mid-height prove the cut spans both halves, its left edge
        // before x 200 and its right edge after it.
        assertTrue(Color.red(cut.getPixel(2, cut.getHeight() / 2)) > 200);
        assertTrue(Color.blue(cut.getPixel(cut.getWidth() - 3, cut.getHeight() / 2)) > 200);
    }

    // After a two-finger touch the finger left on the picture moves it from where that
    // finger is, so a still finger leaves the picture over the frame and the crop is taken.
    @Test
    public void cropPictureStaysUnderTheFingerLeftFromTwo() throws Exception {
        BARouterModel route = new BARouterModel("crop");
        route.addParams("bundle_image_path_to_crop", picture("two.png", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)).getAbsolutePath());
        CropImageActivity crop = AppJob.route(from, route);
        View frame = crop.findViewById(com.baidu.crm.app.aipurchase.R.id.crop_view);
        AppJob.reachable(frame);
        float x0 = 5;
        // The second finger lands half a frame width right of the first, both at y 5.
        float x1 = 5 + frame.getWidth() / 2f;
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[]{0}, x0));
        // The pointer index shifted into the action marks pointer index 1 as the one going down.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new int[]{0, 1}, x0, x1));
        // With no index bits, ACTION_POINTER_UP lifts pointer index 0, which is id 0, leaving id
        // 1.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, new int[]{0, 1}, x0, x1));
        // The move reports only id 1, still at x1; measured from where this finger is it moves
        // nothing, while measured from x0 it would shift the picture half a frame and the crop
        // would be refused.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new int[]{1}, x1));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new int[]{1}, x1));
        UiSteps.click(crop, "确定");
        assertTrue(AppJob.waitFor(crop::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    /** A touch of the pointers with these ids at these x, all at y 5. */
    private static MotionEvent touch(int action, int[] ids, float... xs) {
        // xs needs at least ids.length values; extra ones are ignored and too few throw
        // ArrayIndexOutOfBoundsException.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 5;
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta and button state, device, edge flags, source
        // and flags are 0, with x and y precision 1.
        return MotionEvent.obtain(t, t, action, ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * A new Paint fills by default, so drawRect paints a solid blue block.
     */
    private static Paint blue() {
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        return paint;
    }

    // The big image viewer opens on the picture it is given and counts as it pages.
    @Test
    public void bigImageViewerPagesThroughPictures() throws Exception {
        IntentImages images = new IntentImages();
        for (int i = 1; i <= 3; i++) {
            ImageData image = new ImageData();
            // Three images at /img/1.png to /img/3.png on the server, in that order.
            image.picUrl = server.baseUrl() + "/img/" + i + ".png";
            images.images.add(image);
        }
        // Opening on the second image's URL puts the viewer at index 1, shown one-based over the
        // count as "2/3".
        ImageDetailActivity.jumpImageDetailActivity(from, null, images, images.images.get(1).picUrl);
        ImageDetailActivity viewer = UiSteps.opened(from);
        assertEquals("2/3", viewer.countText.getText().toString());
        // Index 2 is the third picture, and the count text updates in the same call, giving "3/3".
        viewer.viewPager.setCurrentItem(2);
        assertEquals("3/3", viewer.countText.getText().toString());
    }

    // The camera route hands the system camera a file of the app to write to, and gives
    // the caller that file's path when the photo is taken.
    @Test
    public void cameraReturnsThePhotoPath() throws Exception {
        CameraActivity camera = AppJob.route(from, new BARouterModel("camera"));
        // The camera route starts the system capture intent as soon as it opens.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's authority is the package name plus ".fileprovider", so the camera
        // writes to a file the app shares through its provider.
        assertEquals(camera.getPackageName() + ".fileprovider", output.getAuthority());
        // No result data is passed because the photo goes to the EXTRA_OUTPUT file, not into the
        // result intent.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra(CameraActivity.INTENT_IMAGE_URL);
        assertTrue(new File(path).exists());
        // The returned path names the same file the camera was given, by matching the URI path's
        // ending to the file name.
        assertTrue(output.getPath().endsWith(new File(path).getName()));
    }

    // The picture route asks the system gallery for an image and gives the caller the
    // picked file's path.
    @Test
    public void pickerReturnsThePickedPicturePath() throws Exception {
        // The file need not exist: the picker only reads this path from the cursor and hands it
        // back unchanged.
        Gallery.path = "/storage/emulated/0/DCIM/shop-logo.jpg";
        Robolectric.setupContentProvider(Gallery.class, "media");
        PicturePickActivity picker = AppJob.route(from, new BARouterModel("picture"));
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Gallery.path, shadowOf(picker).getResultIntent().getStringExtra(PicturePickActivity.INTENT_IMAGE_PATH));
    }

    // WeChat, opening the app from a shared card, hands WXEntryActivity the card's app
    // link; the app routes it to the page it names, and the entry closes
    @Test
    public void weChatCardLinkOpensItsPage() throws Exception {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(new WXAppExtendObject());
        // The app link rides in messageExt; the WXAppExtendObject makes the message the app-extend
        // kind the entry handles.
        req.message.messageExt = "aipurchase://open.app/order/detail?orderId=5002";
        Bundle fields = new Bundle();
        // Serialises the request's fields into the bundle, which WeChatHost wraps into the intent
        // WXEntryActivity is started with.
        req.toBundle(fields);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class,
                WeChatHost.answer(WXEntryActivity.class, fields)).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The link's orderId query value reaches the detail page's params as the string "5002".
        assertEquals("5002", AppJob.params(next).get("orderId"));
        assertTrue(entry.isFinishing());
    }
}
