/*
 * Installs a scheme database on disk from a downloaded zip, either a full package or a binary
 * patch against the bundled zip, and falls back to the zip bundled as a raw resource. unzip is the
 * entry point: it screens the download, runs applyUpdate, calls reportStat, and on failure calls
 * unzipDefault, which feeds the bundled zip through the same applyUpdate. The public string and
 * long fields are shared state: applyUpdate writes outcome codes and timings into them and
 * reportStat reads them. reportStat therefore only reflects an attempt when it runs after
 * applyUpdate. The fields are never reset, so values from one call can carry into the next report
 * on the same instance.
 */
package com.baidu.schema.internal.database.sync;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.schema.SchemePatch;
import com.baidu.schema.statistics.SchemaStat;
import com.baidu.schema.statistics.SchemaStatPreference;
import com.baidu.schema.utils.FileUtils;
import com.baidu.schema.utils.ZIPUtils;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.MD5Tool;
import com.baidu.tuan.core.util.NativeTool;
import com.baidu.tuan.core.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class UnzipSchemeDb
{
    /**
     * Log tag for every message in this class.
     */
    public static String TAG = "srcomp_schema";

    public Context context;
    public SchemeDefaultConfig config;
    /**
     * Milliseconds spent unzipping and moving the final database, set only when the full-package
     * stage succeeds.
     */
    public long unzipRunloop = 0;
    /**
     * Milliseconds spent building the merged zip from a patch, set only when the merge succeeds.
     */
    public long mergeRunloop = 0;
    /**
     * MD5 of the installed database file, computed after the final check passes.
     */
    public String unzipMd5 = "";
    /**
     * MD5 of the merged zip produced from a patch.
     */
    public String mergeInfo = "";
    /**
     * Patch merge outcome for the report: "1" when the merge succeeded, "0" when it failed, and
     * left at "-1" for full packages.
     */
    public String downloadInfo = "-1";
    /**
     * Full-package stage outcome: "1" on success, "0" on failure, and "-1" if the stage was not
     * reached.
     */
    public String unzipSuccess = "-1";
    /**
     * Overwritten with a specific "[Android]..." message on each failure path; it keeps this value
     * only if no failure was recorded.
     */
    public String errorInfo = "[Android]success";

    public UnzipSchemeDb(Context context, SchemeDefaultConfig config)
    {
        this.context = context;
        this.config = config;
    }

    /**
     * Returns false for a null, missing or non-regular file, so a directory never matches. md5
     * must be non-null because it is the receiver of equals. The comparison is exact string
     * equality with MD5Tool's output.
     */
    public final boolean checkFileMd5(File file, String md5)
    {
        if (file != null && file.exists() && file.isFile())
        {
            String fileMd5 = MD5Tool.md5(file);
            return md5.equals(fileMd5);
        }
        return false;
    }

    /**
     * 提取预置的db zip文件。包含对文件的MD5校验。
     */
    public final File extractPresetZip()
    {
        // Uses the fixed name preset.zip under the temp path, so each call overwrites the previous
        // copy.
        File outFile = new File(config.getTempPath(), "preset.zip");
        FileOutputStream fos = null;
        InputStream is = null;
        try
        {
            fos = new FileOutputStream(outFile);

            // 4 KB copy buffer.
            byte[] buf = new byte[4096];
            is = context.getResources().openRawResource(config.getRawResId());
            StreamUtils.copyStream(is, fos, buf);
            fos.flush();
        }
        catch (Exception copye)
        {
            // 重要提示: 这里应该还不涉及到dbDir(真正的更改)，所以只需删除临时文件即可。
            FileUtils.deleteFile(outFile);
            return null;
        }
        finally
        {
            StreamUtils.closeQuietly(fos);
            StreamUtils.closeQuietly(is);
        }

        // The copy must match the bundled zip's known MD5, so a patch is only applied to that
        // exact base. A mismatch returns null and the caller treats it as a failed copy.
        if (!checkFileMd5(outFile, config.getDefaultZipMd5()))
        {
            return null;
        }
        return outFile;
    }

    /**
     * increamental and sourceMatch both start from isPatch, and sourceMatch becomes "-1" when the
     * config has no source MD5. For example, isPatch true with an empty source MD5 gives
     * increamental "1" and sourceMatch "-1". The runloop is the time elapsed since the start time
     * stored in SchemaStatPreference.
     */
    public final void reportStat(boolean isPatch, boolean success)
    {
        String increamental = isPatch ? "1" : "0";
        String sourceMatch = isPatch ? "1" : "0";
        if (TextUtils.isEmpty(config.getSourceMd5()))
        {
            sourceMatch = "-1";
        }
        long rl = System.currentTimeMillis() -
                SchemaStatPreference.getInstance().getRunloopStartTime();

        new SchemaStat.SchemeUpdateBuild()
        .setSuccess(success ? "1" : "0").setRunloop(rl)
        .setIncreamental(increamental)
        .setSourceMatch(sourceMatch)
        .setDownloadSuccess(SchemaStatPreference.getInstance().getDownloadSuccess())
        .setIgnoredRunloop(SchemaStatPreference.getInstance().getDownloadRunloop())
        .setDownloadMd5(SchemaStatPreference.getInstance().getDownloadMd5())
        .setDownloadInfo(downloadInfo).setMergeInfo(mergeInfo).setMergeRunloop(mergeRunloop)
        .setUnzipSuccess(unzipSuccess).setUnzipMd5(unzipMd5).setUnzipRunloop(unzipRunloop)
        .setErrorInfo(errorInfo).setOriginUpdateInfo(SchemaStatPreference.getInstance().getIsRedirect())
        .build().reportUpdate();
    }

    /**
     * Installs tempDestFile into the db dir and returns true only after the db file's MD5 equals
     * fileMd5. In patch mode, tempDestFile first holds the patch archive and is then replaced by
     * the merged full zip, so zipMd5 must be the MD5 of the merged zip. tempDestDir receives the
     * unzipped tree and is renamed into place. On failure, temp files are deleted and the existing
     * db dir may already be gone.
     */
    public boolean applyUpdate(String zipMd5, String fileMd5, File tempDestFile, File tempDestDir, boolean isPatch)
    {
        // 预置的zip包
        File presetZipFile = null;
        // 解压后的patch文件
        File patchTmpDir = null;
        // 原database path
        String oldDbPath;
        // 生成的新database path
        String newDbPath;
        if (isPatch)
        {
            long pRunloopBegin = System.currentTimeMillis();
            Log.d(TAG, "oooook, start build patch....");

            // The verified bundled zip is the old input that the binary patch is applied to.
            presetZipFile = extractPresetZip();
            if (presetZipFile != null)
            {
                oldDbPath = presetZipFile.getAbsolutePath();
                newDbPath = config.getTempPath() + File.separator + "newpatch.zip";
                patchTmpDir = new File(config.getTempPath(), "patch");
                boolean done = false;
                try
                {
                    boolean unZip1 = false;
                    try
                    {
                        // Tries the native unzip first. Catching Throwable also covers link errors
                        // from a missing native library, which then fall through to the Java
                        // unzip.
                        unZip1 = NativeTool.unzip(tempDestFile.getAbsolutePath(),
                                patchTmpDir.getAbsolutePath());
                    }
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                    if (!unZip1)
                    {
                        FileUtils.deleteFile(patchTmpDir);
                        // mkdirs creates patchTmpDir together with any missing parent before the
                        // Java unzip writes into it.
                        if (!patchTmpDir.getParentFile().exists())
                        {
                            patchTmpDir.mkdirs();
                        }
                        ZIPUtils.unZip(tempDestFile.getAbsolutePath(),
                                patchTmpDir.getAbsolutePath());
                    }
                    int res = -1;
                    try
                    {
                        // Only the first entry listed in the unpacked patch dir is used as the
                        // patch file. listFiles gives no fixed order, so the archive is expected
                        // to hold a single file. res stays -1 if the dir is empty or patching
                        // throws.
                        File[] files = patchTmpDir.listFiles();
                        if (files != null && files.length > 0)
                        {
                            res = SchemePatch.patch(oldDbPath, newDbPath, files[0].getAbsolutePath());
                        }
                    }
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                    // SchemePatch.patch signals success with 0; any other value, including the
                    // initial -1, takes the failure branch.
                    if (res == 0)
                    {
                        File newTmp = new File(newDbPath);
                        // The downloaded patch is deleted and the merged zip takes its name, so
                        // the full-package stage below reads the merged result from tempDestFile.
                        FileUtils.deleteFile(tempDestFile);
                        if (newTmp.renameTo(tempDestFile))
                        {
                            Log.d(TAG, "success to build patch file.");

                            downloadInfo = "1";
                            String fileMd5InMerge = MD5Tool.md5(tempDestFile);
                            mergeInfo = fileMd5InMerge;
                            long pRunloopEnd = System.currentTimeMillis();
                            long totalTime = pRunloopEnd - pRunloopBegin;
                            mergeRunloop = totalTime;
                            // Setting done skips the finally cleanup, so the merged zip and temp
                            // dirs survive for the next stage.
                            done = true;

                        }
                        else
                        {
                            Log.w(TAG, "build patch file error, error in renameTo op.");
                            downloadInfo = "0";
                            errorInfo = "[Android]renameTo error in merge file";
                            return false;
                        }
                    }
                    else
                    {
                        Log.w(TAG, "build patch file error.");
                        downloadInfo = "0";
                        errorInfo = "[Android]build patch error";
                        return false;
                    }
                }
                catch (IOException e)
                {
                    Log.w(TAG, "unZipFullFile met a exception: " + e.getMessage());
                    unzipSuccess = "0";
                    errorInfo = "[Android]unzip file occur io exception";
                    return false;
                }
                finally
                {
                    // Runs on every exit that did not finish the merge, including the early
                    // returns and the IOException path, before the return takes effect.
                    if (!done)
                    {
                        Log.d(TAG, "unZipFullFile delete zipFile:" +
                                tempDestFile.getAbsolutePath() + " and tempDestFile: " + tempDestDir.getAbsolutePath());
                        FileUtils.deleteFile(tempDestFile);
                        FileUtils.deleteFile(tempDestDir);
                        FileUtils.deleteFile(presetZipFile);
                        FileUtils.deleteFile(patchTmpDir);
                    }
                }
                // patch合并成功后，继续按全量包解压合并后的文件
            }
            else
            {
                // Reached when the bundled zip could not be copied or failed its MD5 check, so
                // there is no base to patch.
                downloadInfo = "0";
                errorInfo = "[Android]copy original file for build patch error";
                Log.e(TAG, "copy preset db error.");

                Log.d(TAG, "unZipFullFile delete zipFile:" +
                        tempDestFile.getAbsolutePath() + " and tempDestFile: " + tempDestDir.getAbsolutePath());
                FileUtils.deleteFile(tempDestFile);
                FileUtils.deleteFile(tempDestDir);
                FileUtils.deleteFile(presetZipFile);
                FileUtils.deleteFile(patchTmpDir);
                return false;
            }
        }
        // Full-package stage, shared by full downloads, merged patches and the bundled fallback.
        boolean done = false;
        try
        {
            // 检查包文件本身的MD5
            if (TextUtils.isEmpty(zipMd5) || TextUtils.isEmpty(fileMd5))
            {
                unzipSuccess = "0";
                errorInfo = "[Android]zipMd5 or fileMd5 is empty";
                return false;
            }

            // Verifies the zip as a whole before anything is unpacked.
            if (!checkFileMd5(tempDestFile, zipMd5))
            {
                unzipSuccess = "0";
                errorInfo = "[Android]zipMd5 is not matching to zipMd5";
                Log.d(TAG, "zipMd5 check fail");
                return false;
            }
            // unzipRunloop measures from here, so it excludes the MD5 check above and any patch
            // merge.
            long pRunloopBegin = System.currentTimeMillis();
            boolean unZipRes = false;
            try
            {
                unZipRes = NativeTool.unzip(tempDestFile.getAbsolutePath(),
                        tempDestDir.getAbsolutePath());
            }
            catch (Exception exception)
            {
                Log.w(TAG, "unZipFullFile in native met a exception: " + exception.getMessage());
            }
            catch (Error error)
            {
                error.printStackTrace();
                Log.w(TAG, "unZipFullFile in native met a exception: " + error.getMessage());
            }
            if (!unZipRes)
            {
                Log.d(TAG, "start try java unzip....");
                // Clears whatever the failed native attempt left before the Java unzip refills the
                // directory.
                FileUtils.deleteFile(tempDestDir);
                tempDestDir.mkdirs();
                ZIPUtils.unZip(tempDestFile.getAbsolutePath(),
                        tempDestDir.getAbsolutePath());
            }
            File targetDir = new File(config.getDbDir());
            // The existing db dir is removed before the rename, so from here on any failure leaves
            // no db; unzip() then falls back to unzipDefault().
            if (targetDir.exists())
            {
                FileUtils.deleteFile(targetDir);
            }
            targetDir.mkdirs();
            // The rename moves the whole unzipped tree to become the db dir. The db dir is deleted
            // if the rename fails, so nothing half-installed remains.
            if (tempDestDir.exists() && tempDestDir.renameTo(targetDir))
            {
                // 根据MD5值检查
                Log.d(TAG, "start final check!");
                File dbFile = new File(config.getDbPath());
                // The second check covers the extracted db file at getDbPath, not the zip. A
                // mismatch removes the newly installed dir.
                if (!checkFileMd5(dbFile, fileMd5))
                {
                    FileUtils.deleteFile(targetDir);
                    Log.d(TAG, "copy fail by md5 check or rename opration");
                    unzipSuccess = "0";
                    errorInfo = "[Android]unzip file md5 is not matching";
                    return false;
                }
                else {
                    Log.d(TAG, "copy success : " + targetDir.getPath());
                    long pRunloopEnd = System.currentTimeMillis();
                    long totalTime = pRunloopEnd - pRunloopBegin;
                    unzipRunloop = totalTime;
                    unzipSuccess = "1";
                    // The MD5 is recomputed from the installed file. After the check above it
                    // equals fileMd5.
                    unzipMd5 = MD5Tool.md5(new File(config.getDbPath()));
                    done = true;
                }
            }
            else
            {
                Log.d(TAG, "copy fail : " + targetDir.getPath());
                FileUtils.deleteFile(targetDir);
                unzipSuccess = "0";
                errorInfo = "[Android]renameTo error in unzip file";
                return false;
            }
        }
        catch (IOException e)
        {
            unzipSuccess = "0";
            errorInfo = "[Android]unzip file occur io exception";
            Log.w(TAG, "unZipFullFile met a exception: " + e.getMessage());
            return false;
        }
        finally
        {
            // done is true only on the success branch, so every early return and the IOException
            // path delete the temp zip, temp dirs, preset copy and patch dir here.
            if (!done)
            {
                Log.d(TAG, "unZipFullFile delete zipFile:" +
                        tempDestFile.getAbsolutePath() + " and tempDestFile: " + tempDestDir.getAbsolutePath());
                FileUtils.deleteFile(tempDestFile);
                FileUtils.deleteFile(tempDestDir);
                FileUtils.deleteFile(presetZipFile);
                FileUtils.deleteFile(patchTmpDir);
            }
        }
        // Success cleanup. After the successful rename, the path of tempDestDir no longer exists.
        Log.d(TAG, "unZipFullFile delete zipFile:" +
                tempDestFile.getAbsolutePath() + " and tempDestFile: " + tempDestDir.getAbsolutePath());
        FileUtils.deleteFile(tempDestFile);
        FileUtils.deleteFile(tempDestDir);
        FileUtils.deleteFile(presetZipFile);
        FileUtils.deleteFile(patchTmpDir);
        return true;
    }

    /**
     * Copies the bundled raw zip into a randomly named temp file and installs it as a full package
     * with the default MD5s. It does not call reportStat. It returns false if the copy throws, and
     * otherwise returns applyUpdate's result.
     */
    public boolean unzipDefault()
    {
        boolean res = false;
        // nextInt(0xf000) + 0x1000 lies in 0x1000..0xffff, so the hex suffix always has four
        // digits. For example, 0 gives "1000" and 0xefff gives "ffff". The Random is seeded with
        // the current time.
        String suffix = Integer.toHexString(new Random(System.currentTimeMillis()).nextInt(0xf000) + 0x1000);
        File tempDestFile = new File(config.getTempPath(), "schemedb." + suffix);
        File tempDestDir = new File(config.getTempPath(), "tempdbdir." + suffix);
        FileUtils.deleteFile(tempDestDir);
        tempDestDir.mkdirs();

        FileOutputStream fos = null;
        InputStream is = null;
        try
        {
            fos = new FileOutputStream(tempDestFile);

            byte[] buf = new byte[4096];
            is = context.getResources().openRawResource(config.getRawResId());
            StreamUtils.copyStream(is, fos, buf);
            fos.flush();

            // applyUpdate deletes tempDestFile and tempDestDir on both success and failure, so
            // nothing is left for this method to remove afterwards.
            res = applyUpdate(config.getDefaultZipMd5(), config.getDefaultFileMd5(), tempDestFile, tempDestDir, false);
        }
        catch (Exception copye)
        {
            FileUtils.deleteFile(tempDestFile);
            FileUtils.deleteFile(tempDestDir);
            Log.e(TAG, "copy db from raw fail", copye);
        }
        finally
        {
            StreamUtils.closeQuietly(fos);
            StreamUtils.closeQuietly(is);
        }
        return res;
    }

    /**
     * Installs a downloaded zip; isPatch says whether it is a patch against the bundled zip or a
     * full package. Each path reports a stat for the download attempt. Every failure ends with the
     * existing database if one is present, or otherwise with the bundled one.
     */
    public boolean unzip(File downfile, boolean isPatch)
    {
        // With no download, a failure is reported. An existing db file is kept as is, and
        // otherwise the bundled zip is installed.
        if (downfile == null)
        {
            String errorTag = "[Android]zipfile is empty, abandon update";
            this.errorInfo = errorTag;
            this.reportStat(isPatch, false);

            Log.w(TAG, "zipfile is null, do nothing.");
            if (new File(config.getDbPath()).exists())
            {
                return true;
            }
            else
            {
                return unzipDefault();
            }

        }

        // Same four-hex-digit suffix scheme as unzipDefault.
        String suffix = Integer.toHexString(new Random(System.currentTimeMillis()).nextInt(0xf000) + 0x1000);
        File tempDestDir = new File(config.getTempPath(), "tempdbdir." + suffix);
        FileUtils.deleteFile(tempDestDir);
        tempDestDir.mkdirs();

        // A patch whose MD5 differs from the configured patch MD5 is rejected before any merge
        // work, with the same keep-or-fallback outcome as a missing download.
        if (isPatch && !checkFileMd5(downfile, config.getPatchMd5()))
        {
            String errorTag = "[Android]failed patch download";
            this.errorInfo = errorTag;
            this.reportStat(isPatch, false);

            if (new File(config.getDbPath()).exists())
            {
                return true;
            }
            else
            {
                return unzipDefault();
            }

        }

        // getFullMd5 is checked against the zip as installed, which is the merged zip for a patch;
        // getFileMd5 is checked against the extracted db file.
        boolean res = applyUpdate(config.getFullMd5(), config.getFileMd5(), downfile, tempDestDir, isPatch);
        // The report is sent before any fallback, so it describes the download attempt.
        // unzipDefault may overwrite the fields afterwards but sends no report.
        this.reportStat(isPatch, res);

        if (res)
        {
            return true;
        }
        else
        {
            Log.w(TAG, "oh shit, unzip downLoad file failed,start rollBack default dbZip");
            // Any failure, including one after the old db dir was deleted, reinstalls the bundled
            // database.
            return unzipDefault();
        }
    }
}
