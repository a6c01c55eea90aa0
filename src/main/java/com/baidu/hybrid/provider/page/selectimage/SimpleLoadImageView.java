/*
 * Shows an image file in this ImageView, decoding it away from the UI thread. setImage cancels the
 * previous load it still holds, serves a bitmap from the shared LruMemoryCache when caching is
 * asked for, and otherwise shows a placeholder and starts a LoadTask. The task calls
 * decodeLoadImage in the background. Back on the UI thread it sets the bitmap, caches it if asked,
 * and reports success or failure to the listener. Subclasses override decodeLoadImage to change
 * how the file is decoded.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.hybrid.R;
import com.baidu.hybrid.provider.page.selectimage.memcache.LruMemoryCache;
import com.baidu.tuan.core.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleLoadImageView extends ImageView {

	/**
	 * Weak reference to the latest load, so a later setImage can cancel it without the view
	 * keeping the task alive.
	 */
	private WeakReference<AsyncTask> task;
	/**
	 * Shared by every instance, so no more than 8 cached loads decode at once when this executor
	 * is used.
	 */
	private static ExecutorService LIMITED_TASK_EXECUTOR = Executors
			.newFixedThreadPool(8);

	public int placeholderLoading;
	public int placeholderError;
	public int placeholderEmpty;
	/**
	 * Replaced by every setImage call, even one with an empty path, and read when a load ends or a
	 * cache hit is served.
	 */
	public ILoadedListener iLoadedListener;

	public interface ILoadedListener {
		void loaded(boolean isSuccess);
	}

	public class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		private String path;
		private boolean cacahe;
		private Context context;

		public LoadTask(String path, boolean cacahe) {
			this.path = path;
			this.cacahe = cacahe;
		}

		@Override
		public void onPreExecute() {
			context = getContext();
		}

		@Override
		public Bitmap doInBackground(Void... params) {
			// Skips decoding when the task was cancelled before it began running.
			if (isCancelled())
				return null;
			return decodeLoadImage(path);
		}

		@Override
		public void onPostExecute(Bitmap res) {
			// A cancelled task must not overwrite the image or call the listener that a newer
			// setImage call has set up.
			if (isCancelled())
				return;
			boolean isSuccess = false;
			if (res != null) {
				isSuccess = true;
				setImageBitmap(res);
				// Only successful decodes are cached, keyed by the file path given to setImage.
				if (cacahe) {
					LruMemoryCache.getInstance().put(path, res);
				}
			}
			if (iLoadedListener != null) {
				iLoadedListener.loaded(isSuccess);
			}
		};
	}

	public int defaultEmptyResourceId() {
		return R.drawable.component_album_bg_icon_default;
	}

	public int defaultErrorResourceId() {
		return R.drawable.component_album_bg_icon_default;
	}

	public int defaultLoadingResourceId() {
		return R.drawable.component_album_bg_icon_default;
	}

	public SimpleLoadImageView(Context context) {
		this(context, null);
	}

	public SimpleLoadImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleLoadImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImage(String path, boolean cache, ILoadedListener listener) {
		iLoadedListener = listener;
		// An empty or null path returns after swapping the listener only, so any earlier task
		// keeps running.
		if (TextUtils.isEmpty(path)) {
			return;
		}

		if (task != null) {
			LoadTask t = (LoadTask) task.get();
			if (t != null)
				t.cancel(true);
		}

		// On a cache hit the bitmap is shown and true is reported at once, and no task is started.
		if (cache) {
			Bitmap res = LruMemoryCache.getInstance().get(path);
			if (res != null) {
				setImageBitmap(res);
				if (iLoadedListener != null) {
					iLoadedListener.loaded(true);
				}
				return;
			} else {
				setPlaceHolder(R.drawable.component_album_bg_icon_default);
			}
		}
		AsyncTask loadTask = new LoadTask(path, cache);
		task = new WeakReference<AsyncTask>(loadTask);
		// Cached loads go to the shared executor on platforms newer than HONEYCOMB; uncached loads
		// always use plain execute.
		if (cache) {
			if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
				loadTask.execute();
			} else {
				loadTask.executeOnExecutor(LIMITED_TASK_EXECUTOR);
			}

		} else
			loadTask.execute();
	}

	public void setPlaceHolder(int resource) {
		setScaleType(ScaleType.FIT_XY);
		super.setImageResource(resource);
	}

	public Bitmap decodeLoadImage(String path) {
		try
		{
			//只用读取图片尺寸，不读取数据
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the image dimensions into outWidth and outHeight, without
			// allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			//计算出图片和屏幕之比分别是多少
			WindowManager windowManager = ((Activity)getContext()).getWindowManager();   
			Display display = windowManager.getDefaultDisplay();   
			int screenHeight = display.getHeight();   
			int screenWidth = display.getWidth();   
			// Integer division, so for a 4000x6000 image on a 1080x1920 screen: 6000/1920 = 3,
			// 4000/1080 = 3, (3+3)/2 = 3. Images no larger than the screen give 0, which the next
			// line clamps to 1.
			int ratio = ((opts.outHeight / screenHeight + opts.outWidth / screenWidth) / 2);
			ratio = ratio > 0 ? ratio : 1;
			
			opts = new BitmapFactory.Options();
			opts.inSampleSize = ratio;
			// RGB_565 stores 2 bytes per pixel and has no alpha channel.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inDither = true;
	
			return AlbumUtil.rotateImage(BitmapFactory.decodeFile(path, opts), path);
		}
		catch(OutOfMemoryError ooe)
		{
			System.gc();
			Log.e("comp_image", "oooooops~~~, out of memory", ooe);
		}
		catch(Exception e)
		{
			
		}
		// An out-of-memory error or any other exception ends here, and onPostExecute reports the
		// null as a failure.
		return null;
	}

}
