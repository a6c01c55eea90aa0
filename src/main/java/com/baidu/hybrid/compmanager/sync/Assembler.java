/*
 * Turns a downloaded or preset zip into an installed component directory. Each path unpacks into a
 * freshly named temp directory under the configured install dir, renames that directory onto the
 * component's install dir, then runs the component's validate check; on failure the install dir is
 * deleted. assembleComponent picks the delta path (copy and verify the dependent base version,
 * then overlay the zip) or the full path by isDeltaUpdate. Unzipping tries NativeTool first and,
 * if that fails, clears the temp dir and retries with ZIPUtils. Preset packages are first joined
 * from asset pieces into one temp file, and clearOldComponent prunes older version directories
 * afterwards.
 */
package com.baidu.hybrid.compmanager.sync;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.repository.PresetComponent;
import com.baidu.hybrid.compmanager.utils.IntegrityChecker;
import com.baidu.hybrid.config.LocalConfigService;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.schema.utils.ZIPUtils;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.NativeTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

/***
 * Assemble zip package to standard component.
 * 
 */
public class Assembler {

	private static String TAG = "comp_assembler";
	/**
	 * Parent of every temp assemble directory and of the joined preset file; read once from config
	 * at construction.
	 */
	private File tmpPath;
	private Context context;
	/**
	 * May be null, in which case clearOldComponent skips the active-version exemption.
	 */
	private CompManager compManager;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            context used to open preset assets.
	 * @param configService
	 *            provides the temp install dir.
	 * @param compManager
	 *            used to query the active component.
	 */
	public Assembler(Context context, LocalConfigService configService,
			CompManager compManager) {
		this.context = context;
		this.tmpPath = new File(configService
				.getLocalString("comp_external_install_dir"));
		this.compManager = compManager;

	}

	/**
	 * assemble the download zip package to a specified component.
	 * 
	 * @param downloadZipPackage
	 *            downloaded zip package for update
	 * @param component
	 *            base component to be updated
	 * @return true:assemble success false:assemble fail
	 * @throws Exception throw AssemblerException，IOException
	 */
	public boolean assembleComponent(File downloadZipPackage, Component component)
			throws Exception {

		if (downloadZipPackage == null)
			throw new AssemblerException(AssembleError.ERROR_ZIP_NOT_FOUND);

		if (component == null)
			throw new AssemblerException(
					AssembleError.ERROR_COMPONENT_NOT_FOUND);

		// The delta flag alone picks the path; both targets repeat the null checks because they
		// are public too.
		if (component.isDeltaUpdate()) {
			return assembleDeltaUpdateComp(downloadZipPackage, component);
		} else {
			return assembleNormalComp(downloadZipPackage, component);
		}

	}

	/**
	 * 组装增量升级包
	 * 
	 * @param downloadZipPackage
	 *            增量升级包
	 * @param component
	 *            配置增量升级的组件
	 * @return 组装成功 true，组装失败 false
	 * @throws IllegalStateException
	 * @throws AssemblerException
	 * @throws IOException
	 */
	public synchronized boolean assembleDeltaUpdateComp(
			File downloadZipPackage, Component component)
			throws IllegalStateException, AssemblerException, IOException {

		if (downloadZipPackage == null)
			throw new AssemblerException(AssembleError.ERROR_ZIP_NOT_FOUND);

		if (component == null)
			throw new AssemblerException(
					AssembleError.ERROR_COMPONENT_NOT_FOUND);
		// A delta package needs its base, located at installRootDir/depversion, so a missing
		// dependency version is a caller error and not an AssemblerException.
		if (!component.isDeltaUpdate()
				|| TextUtils.isEmpty(component.getDepversion()))
			throw new IllegalArgumentException();
		// 组装到临时升级目录
		// 1. 没有基础包，或者基础包验证不通过
		File baseVersionDir = getComponentBaseVersionDir(component);
		// The base is checked before any directory is touched, so this failure leaves the existing
		// install dir intact.
		if (!IntegrityChecker.check(baseVersionDir)) {
			throw new AssemblerException(
					AssembleError.ERROR_BASE_VERSION_NOT_FOUND,
					"fail to delta update. base version is miss or invalide."
							+ component.getID() + "(" + component.getVersion()
							+ ") ");
		}

		String componentID = component.getID();
		String componentVersion = component.getVersion();
		// The name carries a random suffix and each call yields a new one, so this reference must
		// be kept; calling the method again would point elsewhere.
		File compTmpUpdaterDir = getComponentAssembleTempDir(componentID,
				componentVersion);
		FileUtils.deleteFile(compTmpUpdaterDir);
		compTmpUpdaterDir.mkdirs();
		// 2. 原组件存在，则为更新组件；否则组装组件
		File registerDir = getComponentDir(component);

		// The existing copy at this version's install dir is removed before the new one is built,
		// and the finally block removes it again on failure, so a failed run leaves no directory
		// for this version.
		if (registerDir.exists()) {
			FileUtils.deleteFile(registerDir);
		} else {
			// 补充父文件夹的创建
			File parentFile = registerDir.getParentFile();
			// File.renameTo does not create missing parents, so the rename below needs the parent
			// to exist.
			if (parentFile != null) {
				parentFile.mkdirs();
			}

		}
		boolean result = false;
		boolean unzipSuccess = false;
		try {
			// 3.复制基础包到临时目录，复制失败则直接返回false
			result = FileUtils.copyFiles(baseVersionDir,
					compTmpUpdaterDir);
			// A false copy throws nothing: result stays false, the finally block clears both
			// directories and false is returned.
			if (result) {
				// 4. 基础包复制完成，对基础包进行整体验证
				result = IntegrityChecker
						.check(compTmpUpdaterDir);
				if (!result) {
					throw new AssemblerException(
							AssembleError.ERROR_DELTA_INVALID,
							"delta update:integrityChecker failed on copy baseversion");
				}

				// 5.解压增量包替换文件
				unzipSuccess = false;
				// Catching Error as well lets a native-library failure fall through to the Java
				// unzip path instead of ending the call.
				try {
					unzipSuccess = NativeTool.unzip(
							downloadZipPackage.getAbsolutePath(),
							compTmpUpdaterDir.getAbsolutePath());
				} catch (Exception e) {// 防止缺少自定义模块而出现崩溃
					e.printStackTrace();
				} catch (Error error) {
					error.printStackTrace();
				}

				// The native unzip may have overwritten part of the base, so the base is recopied
				// and rechecked before ZIPUtils overlays the delta again.
				if (!unzipSuccess) {
					FileUtils.deleteFile(compTmpUpdaterDir);
					compTmpUpdaterDir.mkdirs();
					// 重新复制基础包到临时目录
					result = FileUtils.copyFiles(baseVersionDir,
							compTmpUpdaterDir);
					if (!result) {
						// 没有增量升级的基础包无法完成升级
						throw new AssemblerException(
								AssembleError.ERROR_COPY_FILES,
								"delta update:copy failed");
					}
					// 基础包复制完成，对基础包进行整体验证
					result = IntegrityChecker
							.check(compTmpUpdaterDir);
					if (!result) {
						throw new AssemblerException(
								AssembleError.ERROR_DELTA_INVALID,
								"delta update:integrityChecker failed on copy baseversion");
					}
					try {
						ZIPUtils.unZip(downloadZipPackage.getAbsolutePath(),
								compTmpUpdaterDir.getAbsolutePath());
					} catch (IOException e) {
						throw new AssemblerException(AssembleError.ERROR_UNZIP,
								e.getMessage());
					}
				}
				Log.i(TAG, "unzip delta comp package: " + componentID + "("
						+ componentVersion + ") success");

				// Moving the whole temp tree in one rename means the install dir only appears once
				// the tree is complete.
				if (!compTmpUpdaterDir.renameTo(registerDir)) {
					throw new AssemblerException(
							AssembleError.ERROR_RENAME_FILE,
							"rename " + compTmpUpdaterDir.getAbsolutePath()
									+ " --> " + registerDir.getAbsolutePath()
									+ " failed");
				}
				Log.i(TAG,
						"rename " + compTmpUpdaterDir.getAbsolutePath() + " --> "
								+ registerDir.getAbsolutePath() + " succeed");

				// 6.验证组装结果
				result = component.validate();
				if (!result) {
					throw new AssemblerException(
							AssembleError.ERROR_CONFIG_NOT_FOUND,
							"config.json miss");
				}
			}

		} catch (IOException e) {
			throw new AssemblerException(AssembleError.ERROR_COPY_FILES,
					"delta update:copy failed");
		} finally {
			// After a successful rename the temp dir no longer exists, so this delete matters only
			// on failure; registerDir is also removed whenever result is false, thrown exceptions
			// included.
			FileUtils.deleteFile(compTmpUpdaterDir);
			if (!result) {
			    FileUtils.deleteFile(registerDir);
			}
		}
		return result;
	}

	/**
	 * assemble the zip pachage to specified component.
	 * 
	 * @param zipFile
	 *            the zip package.
	 * @param component
	 *            target component.
	 * @return true if success, otherwise false.
	 * @throws AssemblerException
	 *             if the component is null.
	 * @throws IOException
	 */
	public synchronized boolean assembleNormalComp(File zipFile,
			Component component) throws AssemblerException, IOException {

		if (zipFile == null)
			throw new AssemblerException(AssembleError.ERROR_ZIP_NOT_FOUND);

		if (component == null)
			throw new AssemblerException(
					AssembleError.ERROR_COMPONENT_NOT_FOUND);

		// 组装到临时升级目录
		boolean result = false;
		final String componentID = component.getID();
		String componentVersion = component.getVersion();
		boolean unzipSuccess = false;
		// 原组件存在，则为更新组件；否则组装组件
		File registerDir = getComponentDir(component);

		// Same order as the delta path: clear the install dir first, then unpack into a fresh temp
		// dir.
		if (registerDir.exists()) {
			FileUtils.deleteFile(registerDir);
		} else {
			// 补充父文件夹的创建,避免父文件夹不存在而组装失败
			File parentFile = registerDir.getParentFile();
			if (parentFile != null) {
				parentFile.mkdirs();
			}

		}

		File compTmpUpdaterDir = getComponentAssembleTempDir(componentID,
				componentVersion);
		FileUtils.deleteFile(compTmpUpdaterDir);
		compTmpUpdaterDir.mkdirs();
		try {
			// 解压文件到临时目录
			try {
				unzipSuccess = NativeTool.unzip(zipFile.getAbsolutePath(),
						compTmpUpdaterDir.getAbsolutePath());
			} catch (Exception e) {// 防止缺少自定义模块而出现崩溃
				e.printStackTrace();
				unzipSuccess = false;
			} catch (Error error) {
				error.printStackTrace();
				unzipSuccess = false;
			}

			// The failed native attempt may leave partial files, so the temp dir is emptied before
			// the Java unzip.
			if (!unzipSuccess) {
				FileUtils.deleteFile(compTmpUpdaterDir); // 先删除原来里面的文件
				compTmpUpdaterDir.mkdirs();
				try {
					ZIPUtils.unZip(zipFile.getAbsolutePath(),
							compTmpUpdaterDir.getAbsolutePath());
				} catch (IOException e) {
					throw new AssemblerException(AssembleError.ERROR_UNZIP,
							e.getMessage());
				}
			}
			Log.i(TAG, "unzip comp package: " + component.getID() + "("
					+ component.getVersion() + ") success");

			if (!compTmpUpdaterDir.renameTo(registerDir)) {
				throw new AssemblerException(
						AssembleError.ERROR_RENAME_FILE,
						"rename " + compTmpUpdaterDir.getAbsolutePath()
								+ " --> " + registerDir.getAbsolutePath()
								+ " failed");
			}

			Log.i(TAG,
					"rename from " + compTmpUpdaterDir.getAbsolutePath()
							+ " --> " + registerDir.getAbsolutePath()
							+ " succeed");

			// A false result from validate is turned into an exception, so a normal return here is
			// always true.
			result = component.validate();

			if (!result) {
				throw new AssemblerException(
						AssembleError.ERROR_CONFIG_NOT_FOUND);
			}
		} finally {
			FileUtils.deleteFile(compTmpUpdaterDir);
			if (!result) {
				FileUtils.deleteFile(registerDir);
			}
		}
		return result;
	}

	/**
	 * 组装预置包 1. 如果组装成功 删掉所有大文件，返回installDir对应的目录
	 * 2.如果组装失败，删掉所有大文件，删掉所有临时文件，返回null
	 */
	public File assemblePresetComponent(PresetComponent comp) {
		if (comp == null) {
			throw new IllegalArgumentException();
		}
		long nanoTime = System.nanoTime();
		String[] names = comp.getPresetFiles();
		// With no asset pieces nothing is created on disk and null is returned, after logging the
		// elapsed time.
		if (names == null || names.length <= 0) {
			long time = System.nanoTime();
			// Nanoseconds divided by 1e6f give milliseconds, e.g. 2,500,000 ns logs as 2.5 ms.
			Log.i(TAG, "assemble cost " + (time - nanoTime) / 1e6f + " ms");
			return null;
		}
		String componentId = comp.getID();
		String componentVersion = comp.getVersion();
		Random random = new Random(System.currentTimeMillis());
		String randomStr = Integer
				.toHexString(random.nextInt(0xF000) + 0x1000);
		// The joined zip's name has no version, so it never collides with the temp directory name
		// built below.
		File tempFile = new File(this.tmpPath, componentId + "." + randomStr);
		File destDir = getComponentDir(comp); // 最终组装结果的目标路径
		File componentAssembleTempDir = getComponentAssembleTempDir(
				componentId, componentVersion);
		FileUtils.deleteFile(componentAssembleTempDir);
		componentAssembleTempDir.mkdirs();
		// 原组件存在，则为更新组件；否则组装组件
		if (destDir.exists()) {
			FileUtils.deleteFile(destDir);
		} else {
			// 补充父文件夹的创建,避免父文件夹不存在而组装失败
			File parentFile = destDir.getParentFile();
			if (parentFile != null) {
				parentFile.mkdirs();
			}
		}
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// 将所有预置分片依次拼接成一个大文件
			fos = new FileOutputStream(tempFile);
			byte[] buf = new byte[4096];
			// Pieces are appended in array order into a single stream; the result is only a valid
			// zip if that order matches how the package was split.
			for (String assetName : names) {
				is = context.getAssets().open(assetName);
				StreamUtils.copyStream(is, fos, buf);
				fos.flush();
				StreamUtils.closeQuietly(is); // 为下一个cat 拼接做准备
			}
		} catch (IOException e) {
			// 读写出现问题，需要删除tempFile、 componentAssembleTempDir、destDir
			FileUtils.deleteFile(tempFile);
			FileUtils.deleteFile(destDir);
			FileUtils.deleteFile(componentAssembleTempDir);
			Log.e(TAG, "read big file to temp dir failed", e);
		} finally {
			StreamUtils.closeQuietly(fos);
			// Closes the last piece if the loop stopped before its own close.
			StreamUtils.closeQuietly(is);
		}
		boolean isDecompressed = false;// 解压结果
		try {
			try {
				isDecompressed = NativeTool.unzip(tempFile.getAbsolutePath(),
						componentAssembleTempDir.getAbsolutePath());

			} catch (Exception e) {// 防止缺少自定义模块而出现崩溃
				e.printStackTrace();
			} catch (Error error) {
				error.printStackTrace();
			}

			if (!isDecompressed) {
				FileUtils.deleteFile(componentAssembleTempDir);
				componentAssembleTempDir.mkdirs();
				ZIPUtils.unZip(tempFile.getAbsolutePath(), componentAssembleTempDir.getAbsolutePath());
			}
			// Only a successful rename followed by a passing validate returns destDir; every other
			// outcome deletes destDir and reaches the final return of null.
			if (componentAssembleTempDir.renameTo(destDir)) {
				Log.i(TAG, "unzip and rename preset comp package: " + componentId + "("
						+ componentVersion + ") success");
				// 校验解压后的config.json
				if (comp.validate()) {
					Log.i(TAG, "validate comp package: " + componentId + "("
							+ componentVersion + ") success");
					return destDir;
				}
				Log.w(TAG, "unzip and rename succeed, but validate: "
						+ componentId + "(" + componentVersion + ") failed");
				FileUtils.deleteFile(destDir);
			} else {
				Log.w(TAG, "unzip succeed, but rename comp package: "
						+ componentId + "(" + componentVersion + ") failed");
				FileUtils.deleteFile(destDir);
			}
		} catch (Exception e) {
			FileUtils.deleteFile(destDir);
			Log.e(TAG, "unzip failed", e);
		} finally {
			Log.i(TAG, "delete temp file: " + componentAssembleTempDir.getAbsolutePath());
			FileUtils.deleteFile(componentAssembleTempDir);
			Log.i(TAG, "delete temp file: " + tempFile.getAbsolutePath());
			FileUtils.deleteFile(tempFile);
		}
		long time = System.nanoTime();
		Log.i(TAG, "assemble cost " + (time - nanoTime) / 1e6f + " ms");
		return null; // 把大文件删除之后，返回null给manager
	}

	/**
	 * 清理组件根目录下的旧版本目录
	 * 
	 * @param component
	 */
	public synchronized void clearOldComponent(Component component) {
		if (component == null)
			return;
		// 组件根目录下超过两个目录时，按名称倒序排序，保留前两个，其余清除
		File parentRootDir = getComponentRootDir(component);
		// listFiles returns null when the root is not a readable directory, which skips the
		// pruning.
		File[] files = parentRootDir.listFiles();
		// Two or fewer entries are always kept.
		if (files != null && files.length > 2) {
			// Names are compared as strings in descending order, e.g. 1.10, 1.9 and 1.8 sort as
			// 1.9, 1.8, 1.10, so 1.10 falls outside the first two.
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File lhs, File rhs) {
					if (rhs == null || lhs == null)
						return 0;
					return rhs.getName().compareTo(lhs.getName());
				}
			});
			// 进行一个升级组件后的清理动作
			// 当前组件版本和生效组件版本不做删除
			Component activeComp = null;
			if (compManager != null) {
				activeComp = compManager.queryActiveComp(component.getID());
			}

			// Indexes 0 and 1, the two highest names, are never deleted; later entries survive
			// only if they match the current or the active version.
			for (int i = 2; i < files.length; i++) {
				File filed = files[i];
				if (!(TextUtils.isEmpty(component.getVersion()))
						&& component.getVersion().equals(filed.getName())) {
					continue;
				}
				if (activeComp != null && !TextUtils.isEmpty(activeComp.getVersion())
						&& activeComp.getVersion().equals(filed.getName())) {
					continue;
				}
				Log.d(TAG, " clear old version " + filed.getName());
				FileUtils.deleteFile(filed);
			}
		}
	}

	/**
	 * get component assemble temp dir.
	 * 
	 * @param componentId
	 *            component id.
	 * @param componentVersion
	 *            component version.
	 * @return a File point to the component assemble temp file.
	 */
	public File getComponentAssembleTempDir(String componentId,
			String componentVersion) {
		Random random = new Random(System.currentTimeMillis());
		// nextInt(0xF000) gives 0 to 0xEFFF, so adding 0x1000 yields 0x1000 to 0xFFFF: always four
		// hex digits, e.g. 0 becomes "1000". Seeding with the current millisecond means two calls
		// in the same millisecond get the same suffix.
		String randomStr = Integer
				.toHexString(random.nextInt(0xF000) + 0x1000);
		return new File(this.tmpPath, componentId + "." + componentVersion
				+ "." + randomStr);
	}

	/**
	 * get component base version dir for delta update.
	 */
	public File getComponentBaseVersionDir(Component component) {

		// Null is returned without a dependency version; assembleDeltaUpdateComp checks that
		// before calling.
		if (component == null
				|| TextUtils.isEmpty(component.getDepversion())) {
			return null;
		}
		File file = new File(component.getInstallRootDir()
				+ File.separator + component.getDepversion());
		return file;
	}

	/**
	 * get component dir of the specified component.
	 * 
	 * @param component
	 *            the specified component.
	 * @return a File point to the component dir.
	 */
	public File getComponentDir(Component component) {
		if (component == null) {
			return null;
		}

		// The install dir is the per-version directory that the temp dir is renamed onto.
		File file = new File(component.getInstallDir());
		return file;
	}

	/**
	 * 获取指定的组件的存储根目录
	 */
	public File getComponentRootDir(Component component) {
		if (component == null) {
			return null;
		}

		File file = new File(component.getInstallRootDir());
		return file;
	}

}
