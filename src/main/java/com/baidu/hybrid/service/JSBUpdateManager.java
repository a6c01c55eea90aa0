/*
 * Keeps a bridge script for the current JS version in a "jsb" folder under the app's files
 * directory and publishes its text to the config service as the local value "jsCode". checkUpdated
 * creates the single instance on first use, and the constructor registers it as the listener for
 * the "jsb_patch" config entry. Both checkUpdated and config changes queue update on one worker
 * thread. update loads the stored file when the entry's version and MD5 match, and otherwise
 * deletes it and queues a download on the same thread. When there is no entry or its version
 * differs, the folder is emptied.
 */
package com.baidu.hybrid.service;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.tuan.core.configservice.ConfigChangeListener;
import com.baidu.tuan.core.dataservice.mapi.bean.KeepAttr;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.MD5Tool;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JSBUpdateManager implements ConfigChangeListener {
	private static final String TAG = JSBUpdateManager.class.getSimpleName();

	private static final String KEY_UPDATER = "jsb_patch";
	private static final String NAME_FOLDER = "jsb";

	private static JSBUpdateManager instance;

	/**
	 * The first call builds the instance, which also registers the config listener. Each call then
	 * queues a check with isConfigChanged false, so a missing or stale file leaves the current
	 * jsCode in place instead of resetting it to the asset script.
	 */
	public static void checkUpdated() {
		if (null == instance) {
			instance = new JSBUpdateManager(DcpsEnv.getContext());
		}
		instance.update(false);
	}

	private ExecutorService executorService;
	private String folderPath;
	private String fileName;
	private String version;

	@Override
	public void onConfigChange(String key, JsonElement oldConfigElement, JsonElement newConfigElement) {
		// Any change to the watched key starts a check with isConfigChanged true. If no valid file
		// exists, jsCode falls back to the bundled asset script.
		update(true);
	}

	private JSBUpdateManager(Context context) {
		version = DcpsEnv.jsVersion();
		// The path ends with a separator. The folder is created lazily by update and
		// downloadUpdate, not here.
		folderPath = context.getFilesDir() + File.separator + NAME_FOLDER + File.separator;
		fileName = version + ".js";
		// One worker thread runs tasks in order. A download queued from inside update therefore
		// starts only after that check has finished.
		executorService = Executors.newSingleThreadExecutor();
		ServiceManager.instance().configService().addListener(KEY_UPDATER, this);
	}

	private void downloadUpdate(final UpdateConfig updaterConfig) {
		final String requestUrl = updaterConfig.url;
		final String md5 = updaterConfig.md5;
		// If either url or md5 is empty, nothing is queued and the old file, already deleted by
		// update, stays absent.
		if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(md5)) {
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection httpConn = null;
					InputStream input = null;
					FileOutputStream output = null;
					try {
						httpConn = (HttpURLConnection) new URL(requestUrl).openConnection();
						httpConn.setRequestProperty("User-Agent", DcpsEnv.userAgent());
						httpConn.setRequestProperty("Connection", "Keep-Alive");
						httpConn.setConnectTimeout(15000);
						httpConn.setReadTimeout(60000);
						httpConn.connect();

						// Any 2xx status is accepted; for example, 204 / 100 gives 2. Other
						// statuses write no file and change nothing.
						if (httpConn.getResponseCode() / 100 == 2) {
							input = httpConn.getInputStream();

							File folder = new File(folderPath);
							if (!folder.exists()) {
								folder.mkdirs();
							}
							// Bytes go to "<version>.tmp" first, so "<version>.js" is replaced
							// only once the checksum has matched.
							File tempFile = new File(folder, version + ".tmp");
							output = new FileOutputStream(tempFile);
							final int BUFFER_SIZE = 1024;
							byte[] buffer = new byte[BUFFER_SIZE];
							int bytes = -1;
							while ((bytes = input.read(buffer)) != -1) {
								output.write(buffer, 0, bytes);
							}
							// The hash is compared with String.equals, so the configured md5 must
							// match MD5Tool's output exactly, including letter case. On a mismatch
							// the temp file is deleted.
							if (md5.equals(MD5Tool.md5(tempFile))) {
								File targetFile = new File(folder, version + ".js");
								// The old script is removed before the verified temp file is
								// renamed to "<version>.js". Its text is then published as jsCode.
								FileUtils.deleteFile(targetFile);
								tempFile.renameTo(targetFile);
								ServiceManager.instance().configService()
										.setLocal("jsCode", getJavaScriptFromFile(targetFile));
							} else {
								FileUtils.deleteFile(tempFile);
							}
						}
					} catch (Exception e) {
						// Failures are only logged. No retry is scheduled here, so a new attempt
						// needs another checkUpdated call or a config change.
						Log.e(TAG, e.getMessage());
					} finally {
						if (null != httpConn) {
							httpConn.disconnect();
							StreamUtils.closeQuietly(input);
							StreamUtils.closeQuietly(output);
						}
					}
				}
			});
		}
	}

	/**
	 * Reads the whole file with one read into a buffer sized by available() and decodes it with
	 * the default charset. Passing null, a missing file, or an IOException all yield the bundled
	 * asset "bnjs/jsb.js", and callers use null deliberately to get that fallback.
	 */
	private String getJavaScriptFromFile(File file) {
		FileInputStream fis = null;
		try {
			if (file != null && file.exists()) {
				fis = new FileInputStream(file);
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				return new String(buffer);
			}
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		} finally {
			StreamUtils.closeQuietly(fis);
		}
		return HybridAPI.getJavaScriptFromAsssets("bnjs/jsb.js");
	}

	private void update(final boolean isConfigChanged) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					File folder = new File(folderPath);
					// If the path exists but is a regular file, it is deleted so that mkdirs can
					// create the directory.
					if (!folder.exists() || !folder.isDirectory()) {
						if (!folder.isDirectory()) {
							folder.delete();
						}
						folder.mkdirs();
					}
					UpdateConfig updaterConfig = (UpdateConfig) ServiceManager.instance().configService()
							.getObject(KEY_UPDATER, UpdateConfig.class);
					// Only an entry whose version equals DcpsEnv.jsVersion() keeps a local file. A
					// null entry or another version goes to the clean-up branch.
					if (updaterConfig != null && version.equals(updaterConfig.version)) {
						File fileJS = new File(folder, fileName);
						// When the stored file's hash matches the entry, it is published as jsCode
						// directly and no download happens.
						if (fileJS.exists() && updaterConfig.md5.equals(MD5Tool.md5(fileJS))) {
							ServiceManager.instance().configService()
									.setLocal("jsCode", getJavaScriptFromFile(fileJS));
						} else {
							// Only on a config change is jsCode reset to the asset script while
							// the replacement downloads.
							if (isConfigChanged) {
								ServiceManager.instance().configService()
										.setLocal("jsCode", getJavaScriptFromFile(null));
							}
							FileUtils.deleteFile(fileJS);
							// The stale file is deleted and a download is queued behind this task.
							downloadUpdate(updaterConfig);
						}
					} else {
						// On a version mismatch or missing entry, every file in the folder is
						// deleted, including leftover .tmp files.
						if (isConfigChanged) {
							ServiceManager.instance().configService()
									.setLocal("jsCode", getJavaScriptFromFile(null));
						}
						File[] files = folder.listFiles();
						if (files != null && files.length > 0) {
							for (File file : files) {
								FileUtils.deleteFile(file);
							}
						}
					}
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
			}
		});
	}

	/**
	 * Target type for the "jsb_patch" entry read through getObject. version is compared with the
	 * current JS version, md5 checks the file, and url is where the file is downloaded from.
	 */
	public static class UpdateConfig implements KeepAttr {
		public String version;
		public String md5;
		public String url;

		private UpdateConfig() {}
	}
}
