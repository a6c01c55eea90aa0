/*
 * Makes the Cronet networking classes usable at runtime. If they are already on the classpath, it
 * only reports them as available. Otherwise it loads a cronet.dex kept in a private app directory.
 * init probes for a bundled Cronet class and, if it is absent, starts one background thread that
 * runs verifyOrInstall. That routine first trusts an existing dex whose stored MD5 checksums still
 * match and injects it. On any verification failure it wipes both directories, copies the dex from
 * assets, injects it and records fresh checksums. Outcomes reach the caller only through the
 * listener callbacks and the installed flag.
 */
package com.baidu.ultranet.dynamic.dex;

import android.content.Context;

import com.baidu.nuomi.tool.dexinject.DexInjectException;
import com.baidu.nuomi.tool.dexinject.DexInjectManager;
import com.baidu.ultranet.Log;
import com.baidu.ultranet.utils.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CronetDexLoader {
	/**
	 * Private app directory holding cronet.dex; it is deleted and recreated on every reinstall.
	 */
	public final File dexDir;
	/**
	 * Passed to the injector as the optimized-output directory; the file pickFile chooses from it
	 * is the one whose checksum is stored and verified.
	 */
	public final File optDir;
	public final File dexFile;
	public final DexChecksumVerifier verifier;
	public final DexAssetCopier assetCopier;
	public final DexInjectManager injector;

	/**
	 * cronet dex installing listener
	 */
	public static interface CronetDexListener {
		/**
		 * this callback will be executed when cronet jar is already bundled.
		 */
		void onAvailable();

		/**
		 * triggered when Cronet dex is verified or installed and injected.
		 */
		void onInstalled();
		/**
		 * onInstallFailed follows an IOException while clearing or copying. onInjectFailed follows
		 * an injection failure of either the already-verified dex or the freshly copied one.
		 */
		void onInstallFailed();
		void onInjectFailed();
	}

	/**
	 * Both flags start null. isCronetBundled creates available lazily, and init creates installed
	 * just before starting the thread, so verifyOrInstall relies on init having run first.
	 */
	public AtomicBoolean available;
	public AtomicBoolean installed;
	public final CronetDexListener listener;

	public CronetDexLoader(Context context, CronetDexListener listener) {
		this.listener = listener;

		dexDir = context.getDir("ultranet-dex", Context.MODE_PRIVATE);
		optDir = context.getDir("ultranet-opt", Context.MODE_PRIVATE);
		dexFile = new File(dexDir.getAbsolutePath() + File.separator +
				"cronet.dex");

		verifier = new DexChecksumVerifier(context);
		assetCopier = new DexAssetCopier(context);
		injector = new DexInjectManager(context);
	}

	/**
	 * Runs on the worker thread. Only a DexVerifyException falls through to the reinstall block
	 * below. An inject failure of the verified dex ends the attempt with onInjectFailed and does
	 * not reinstall.
	 */
	public static void verifyOrInstall(CronetDexLoader loader) {
		logf("start verify or install dex");

		try {
			loader.verifier.verify(loader.dexFile, loader.optDir);
			logf("dex verify success");

			/**
			 * if dex has already verify OK, just inject it
			 */
			loader.injectDex();
			logf("dex inject success");

			loader.installed.set(true);
			if (loader.listener != null) {
				loader.listener.onInstalled();
			}
			return;
		} catch (DexVerifyException e) {
			logh("dex verify fail: " + e.getMessage());
			e.printStackTrace();
		}  catch (DexInjectException e) {
			logc("dex inject fail: " + e.getMessage());
			e.printStackTrace();

			if (loader.listener != null) {
				loader.listener.onInjectFailed();
			}
			return;
		}

		/**
		 * if every thing is OK but dex verification, then
		 * start reinstalling the dex
		 */
		try {
			logf("start installing cronet dex");

			logf("clean up directories");
			// Clearing both directories removes any stale dex and optimized output, so the
			// checksums saved later describe only this install.
			FileUtils2.delete(loader.dexDir);
			FileUtils2.delete(loader.optDir);

			logf("making directories for dex & opt");
			// mkdirs cannot create a directory where a plain file already sits, so such a file is
			// removed first.
			if (loader.dexDir.exists() && loader.dexDir.isFile()) {
				loader.dexDir.delete();
			}
			loader.dexDir.mkdirs();
			if (loader.optDir.exists() && loader.optDir.isFile()) {
				loader.optDir.delete();
			}
			loader.optDir.mkdirs();

			File dexPath = new File(loader.getDexPath());
			// getDexPath builds the same path as dexFile, so the copied asset is exactly what
			// verify checks on the next start.
			loader.assetCopier.copyAsset("cronet", dexPath.getPath());
			logf("cronet dex install success");

			loader.injectDex();
			logf("saving cronet dex and opt checksum");

			// Checksums are saved only after injection, so whatever the injector wrote into optDir
			// is included in the stored opt checksum.
			loader.verifier.saveChecksums(loader.dexFile, loader.optDir);

			loader.installed.set(true);
			if (loader.listener != null) {
				loader.listener.onInstalled();
			}
			return;
		} catch (DexInjectException e) {
			logc("dex inject fail: " + e.getMessage());
			e.printStackTrace();

			if (loader.listener != null) {
				loader.listener.onInjectFailed();
			}
			return;

		} catch (IOException e) {
			logh("dex install fail: " + e.getMessage());
			e.printStackTrace();

			if (loader.listener != null) {
				loader.listener.onInstallFailed();
			}
			return;
		}
	}

	/**
	 * When Cronet is bundled, no dex work happens and installed stays null. Otherwise the null
	 * check means a second call on the same loader starts no further thread.
	 */
	public final void init() {
		if (isCronetBundled()) {
			if (listener != null) {
				listener.onAvailable();
			}
		} else if (installed == null) {
			installed = new AtomicBoolean(false);

			new Thread(new VerifyOrInstallTask(this)).start();
		}
	}

	public final String getDexPath() {
		return dexDir.getAbsolutePath() + File.separator +
				"cronet.dex";
	}

	/**
	 * Loads the dex at getDexPath with optDir as the optimized-output directory; any failure
	 * surfaces as DexInjectException.
	 */
	public final void injectDex() throws DexInjectException {
		injector.injectDex(getDexPath(),
				optDir.getAbsolutePath(),
				"com.baidu.ultranet.UltraNetDexVerify");
	}

	/**
	 * Probes once for org.chromium.net.UrlRequest and caches the answer. Catching Throwable also
	 * covers linkage errors, and any failure counts as not bundled.
	 */
	public final boolean isCronetBundled() {
		if (available == null) {
			try {
				Class.forName("org.chromium.net.UrlRequest");
				available = new AtomicBoolean(true);
				logf("cronet jar is bundled, no need to install");
			} catch (Throwable t) {
				t.printStackTrace();
				available = new AtomicBoolean(false);
				logf("cronet jar is not bundled, need to install..");
			}
		}

		return available.get();
	}

	private static void logf(String msg) {
		logf("cronet-dex", msg);
	}

	/**
	 * Each message gets its tag in brackets, e.g. "[cronet-dex] dex verify success". logf logs at
	 * verbose level, logh at warn and logc at error.
	 */
	private static void logf(String tag, String msg) {
		Log.verbose(tag, "[" + tag + "] " + msg);
	}

	private static void logh(String msg) {
		logh("cronet-dex", msg);
	}

	private static void logh(String tag, String msg) {
		Log.warn(tag, "[" + tag + "] " + msg);
	}

	private static void logc(String msg) {
		logc("cronet-dex", msg);
	}

	private static void logc(String tag, String msg) {
		Log.error(tag, "[" + tag + "] " + msg);
	}

	/**
	 * 内嵌类，为了便于给内嵌类增加一个外部类的wrapper方法
	 */
	static final class VerifyOrInstallTask implements Runnable {

		// 外部类的that指针
		public final CronetDexLoader loader;

		public VerifyOrInstallTask(CronetDexLoader loader) {
			this.loader = loader;
		}

		/**
		 * Lets init run verifyOrInstall off the calling thread.
		 */
		@Override
		public final void run() {
			CronetDexLoader.verifyOrInstall(loader);
		}

	}
}
