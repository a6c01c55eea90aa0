/*
 * Downloads the full database or a patch from the URLs in a SchemeConfig into a randomly named
 * file under the config's temp directory. downloadFile streams the HTTP body in 4 KB chunks and
 * stops early if the thread is interrupted. On any failure or interruption it deletes the partial
 * file. It records the elapsed time, a success flag and, on success, the file's MD5 in
 * SchemaStatPreference, then returns the file or null.
 */
package com.baidu.schema.internal.database.sync;

import com.baidu.schema.statistics.SchemaStatPreference;
import com.baidu.schema.utils.FileUtils;
import com.baidu.schema.utils.NetworkUtils;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.MD5Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class SchemeDbDownload {
	public File dir;

	public SchemeConfig config;

	public SchemeDbDownload(SchemeConfig config) {
		NetworkUtils.checkNetwork();
		this.config = config;
		this.dir = new File(config.getTempPath());
	}

	public File downloadFullDb() {
		return downloadFile(config.getFullUrl());
	}

	public File downloadPatch() {
		return downloadFile(config.getPatchUrl());
	}

	public final File downloadFile(String address) {
		long now = System.currentTimeMillis();
		boolean success = false;
		// nextInt(0xf000)+0x1000 falls in 0x1000..0xffff, so the suffix is always four hex digits,
		// e.g. 0 gives "1000"; seeding with the current time means two calls in the same
		// millisecond pick the same name.
		String rndName = Integer.toHexString(new Random(System
				.currentTimeMillis()).nextInt(0xf000) + 0x1000);
		File f = new File(dir, "schemedbdownlaod." + rndName);
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}

		InputStream is = null;
		FileOutputStream os = null;
		HttpURLConnection conn = null;

		try {
			URL url = new URL(address);
			conn = (HttpURLConnection) url.openConnection();
			// Identity encoding keeps the stream from being decompressed on the fly, so the saved
			// bytes are the bytes served.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setRequestProperty("Host", url.getHost());
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.connect();
			is = conn.getInputStream();
			os = new FileOutputStream(f);

			byte[] buf = new byte[4096];
			int len;
			while ((!Thread.currentThread().isInterrupted())
					&& ((len = is.read(buf, 0, buf.length)) != -1)) {
				os.write(buf, 0, len);
			}
			// An interrupt seen after the loop counts as failure even if the stream reached its
			// end, so the finally block deletes the file.
			success = !Thread.currentThread().isInterrupted();
			if (Log.isLoggable(3)) {

				Log.d("srcomp_schema_downloader", "[down] download success: "
						+ config.getDbFileName() + " from " + address);
			}
		} catch (Exception e) {
			Log.w("srcomp_schema_downloader", "[down] download fail: "
					+ config.getDbFileName() + " from " + address);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (!success) {
				FileUtils.delete(f);
			}
		}

		long end = System.currentTimeMillis();
		SchemaStatPreference.getInstance().setDownloadRunloop(end - now);
		SchemaStatPreference.getInstance().setDownloadSuccess(
				success ? "1" : "0");
		if (success) {
			SchemaStatPreference.getInstance().setDownloadMd5(
					MD5Tool.md5(f));
		}
		return success ? f : null;
	}
}
