/*
 * Saves an image into the device's shared image collection for a hybrid page. The image comes
 * either from a base64 payload or from an http(s) URL that is first fetched through the image
 * service. Both inputs become a Bitmap, which is written as JPEG on a lazily started background
 * HandlerThread. The result is then posted to the main looper before the page's AsyncCallback
 * runs. The worker thread, its handler, the main-thread handler and the cached image service are
 * fields shared across calls, and a lifecycle listener tears them down when the container is
 * destroyed.
 */
package com.baidu.hybrid.provider.page;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.Response;
import com.baidu.tuan.core.dataservice.image.ImageService;
import com.baidu.tuan.core.dataservice.image.impl.ImageRequest;
import com.baidu.tuan.core.util.StreamUtils;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SaveImageAction extends BaseAction {

	public static final String TAG = "SaveImageAction";

	/**
	 * Cached on first use by imageService() and cleared on destroy, so the next call fetches it
	 * again.
	 */
	private ImageService imageService;
	/**
	 * Started once by init2SavaImage and reused by every later save until onDestroy quits it.
	 */
	private HandlerThread imgSaveSubThread;
	private Handler imgSaveHandler;

	/**
	 * Null after onDestroy; the worker runnables check it, so a result computed after teardown is
	 * dropped instead of delivered.
	 */
	private Handler mainHandler;

	@Override
	public boolean needStatRunloop() {
		return false;
	}

	@Override
	public void doAction(HybridContainer container, JSONObject param,
			final AsyncCallback callback, Component fromComp, String uuid) {
		// Stored for saveBitmap, which needs a Context for the ContentResolver while it runs on
		// the worker thread.
		this.context = container.getActivityContext();
		if(param != null) {
			String type = param.optString("type");
			// Only the exact value "base64" selects the inline path; any other or missing type
			// falls through to the URL branch.
			if(!TextUtils.isEmpty(type) && type.equals("base64")) {
				String url = param.optString("imgData");
				if(!TextUtils.isEmpty(url)) {
					handleImage(callback, url);
				} else {
					callback.callback(getReponseFail(60011L, "imgData is illegal"));
				}
			} else {
				String url = param.optString("url");
				// The prefix check accepts both http and https; anything else, including an empty
				// string, is answered at once with 60011.
				if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
					// The URL is decoded before use, so a percent-encoded URL from the page is
					// fetched in its plain form.
					ImageRequest request = new ImageRequest(URLDecoder.decode(url), 2, false);
					imageService()
							.exec(request,
									new ImageRequestHandler(
											URLDecoder.decode(url), callback, container.getActivityContext()));
				} else {
					callback.callback(getReponseFail(60011L, "url is illegal"));
				}
			}
		} else {
			callback.callback(getReponseFail(60011L, "url is illegal"));
		}
		// A new listener is registered on every call, so several saves in one container each add
		// their own teardown. Repeated runs are harmless because each field is null-checked before
		// it is released.
		container.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
			@Override
			public void onDestroy() {
				if (imageService != null) {
					imageService = null;
				}
				// 释放子线程
				if (imgSaveSubThread != null) {
					if (imgSaveSubThread.isAlive()) {
						// quit drops queued saves; a save already running still finishes, but its
						// result is discarded once mainHandler is null.
						imgSaveSubThread.quit();
					}
					imgSaveSubThread = null;
				}
				// 释放主线程回调
				if (mainHandler != null) {
					mainHandler.removeCallbacksAndMessages(null);
					mainHandler = null;
				}
				if (imgSaveHandler != null) {
					imgSaveHandler.removeCallbacksAndMessages(null);
					imgSaveHandler = null;
				}
			}
		});
		super.doAction(container, param, callback, fromComp, uuid);
	}

	private Context context;

	/**
	 * The payload always carries status 1 next to the numeric code, so the page can test status
	 * without parsing the code.
	 */
	private NativeResponse getReponseFail(long code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("status", 1);
		return NativeResponse.fail(code, msg, r);
	}

	private NativeResponse getReponseSuccess() {
		JsonObject r = new JsonObject();
		r.addProperty("status", 0);
		return NativeResponse.success(r);
	}

	/**
	 * The name has one-second resolution: a fixed prefix, then year, month, day, hour, minute and
	 * second separated by hyphens. Two saves within the same second therefore get the same display
	 * name.
	 */
	private String getPicName() {
		long currentTimeMillis = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		return "nuomi_" + sdf.format(new Date(currentTimeMillis));
	}

	/**
	 * Synchronized so concurrent callers cannot race to fill the cache.
	 */
	public synchronized ImageService imageService() {
		if (imageService == null) {
			this.imageService = ServiceManager.instance().imageService();
		}
		return imageService;
	}

	/**
	 * 初始化主线程和子线程的handler
	 */
	private void init2SavaImage(){
		// Each piece is created only if missing, so repeated calls are harmless, and a call after
		// onDestroy rebuilds the nulled fields.
		if(imgSaveSubThread == null) {
			imgSaveSubThread = new HandlerThread("SaveImgThread");
			imgSaveSubThread.start();
		}

		if(imgSaveHandler == null){
			// getLooper blocks until the freshly started thread has prepared its looper, so the
			// handler is never bound to a null looper.
			imgSaveHandler = new Handler(imgSaveSubThread.getLooper());
		}

		if(mainHandler == null){
			mainHandler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Bridges the image service to the save pipeline; only the finish and failure callbacks
	 * produce a response to the page.
	 */
	public class ImageRequestHandler implements
			RequestHandler<Request, Response> {
		public String name;
		public BaseAction.AsyncCallback asyncCallback;
		public Activity activity;

		public ImageRequestHandler(String name, AsyncCallback asyncCallback, Activity activity) {
			this.name = name;
			this.asyncCallback = asyncCallback;
			this.activity = activity;
		}

		@Override
		public void onRequestFailed(Request request, Response response) {
			asyncCallback.callback(getReponseFail(50030L, "download image fail"));
		}

		@Override
		public void onRequestFinish(Request request, Response response) {
			if(response != null && response.result() != null) {
				// The cast expects the ImageRequest result to be a Bitmap; a null response or null
				// result is reported as download failure 50030.
				handleImage(asyncCallback, (Bitmap)response.result());
			} else {
				asyncCallback.callback(getReponseFail(50030L, "download image fail"));
			}
		}

		@Override
		public void onRequestProgress(Request request, int current, int total) {
		}

		@Override
		public void onRequestStart(Request request) {
		}
	}

	/**
	 * 在子线程中压缩图像base64并写入到文件
	 *
	 * @param base64 图像数据
	 * @param callback 回调
	 */
	private void handleImage(final BaseAction.AsyncCallback callback, final String base64){
		init2SavaImage();
		imgSaveHandler.post(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					// A decode exception, or bytes BitmapFactory cannot turn into an image (it
					// then returns null), leaves bitmap null. saveBitmap then reports failure
					// 50031 instead of an error escaping on the worker thread.
					byte[] jpg = Base64.decode(base64, Base64.DEFAULT);
					bitmap = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
				} catch (Exception e) {}
				// Runs on the worker thread; only the delivery of the callback moves to the main
				// thread.
				boolean result = saveBitmap(bitmap);
				if(result) {
					if(mainHandler != null) {
						mainHandler.post(new MainRunnable(callback, getReponseSuccess()));
					}
				} else {
					if(mainHandler != null) {
						mainHandler.post(new MainRunnable(callback, getReponseFail(50031L, "save image to album fail")));
					}
				}
			}
		});
	}

	/**
	 * 在子线程中压缩图像Bitmap数据并写入到文件
	 *
	 * @param bitmap 图像数据
	 * @param callback 回调
	 */
	private void handleImage(final BaseAction.AsyncCallback callback, final Bitmap bitmap) {
		init2SavaImage();
		imgSaveHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean result = saveBitmap(bitmap);
				if(result) {
					if(mainHandler != null) {
						mainHandler.post(new MainRunnable(callback, getReponseSuccess()));
					}
				} else {
					if(mainHandler != null) {
						mainHandler.post(new MainRunnable(callback, getReponseFail(50031L, "save image to album fail")));
					}
				}
			}
		});
	}

	/**
	 * 保存bitmap文件
	 * @param bitmap 图像数据
	 * @return 保存return ture, 否则false
	 */
	private boolean saveBitmap(Bitmap bitmap) {
		// A null bitmap comes from failed base64 decoding; returning here also keeps the finally
		// block from recycling null.
		if(bitmap == null) {
			Log.i(TAG, "saveBitmap failed");
			return false;
		}
		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, getPicName());
		values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "saved by nuomi");
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg/png");
		//保存文件
		Uri uri = null;
		OutputStream outputStream = null;
		try {
			// insert creates the MediaStore row first; a null Uri means the provider refused it,
			// and the finally block still recycles the bitmap.
			uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (uri == null) {
				return false;
			}
			outputStream = context.getContentResolver().openOutputStream(uri);
			// Always JPEG at quality 50, whatever the source format; success is decided only by
			// whether an exception was thrown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
			Log.i(TAG, "load Img by cache success");
		} catch (Exception e) {
			Log.e(TAG, "exception while writing image", e);
			return false;
		} finally {
			// The bitmap is recycled on every non-null path, success included, so callers must not
			// reuse it after saving.
			bitmap.recycle();
			StreamUtils.closeQuietly(outputStream);
		}
		return true;
	}

	/**
	 * 在主线程回传图像保存结果
	 */
	public static class MainRunnable implements Runnable{

		private NativeResponse response;
		private BaseAction.AsyncCallback callback;

		public MainRunnable(BaseAction.AsyncCallback callback, NativeResponse response){
			this.callback = callback;
			this.response = response;
		}

		@Override
		public void run() {
			if(callback != null){
				callback.callback(response);
			}
		}
	}
}
