/*
 * Detects whether an installed dex and its optimized output are unchanged since install. It
 * compares their MD5 digests with values stored in a private SharedPreferences file named
 * ultranet-dex. saveChecksums records the digests after a successful install. verify recomputes
 * them and throws DexVerifyException on a missing dex, an uncomputable digest or a mismatch, which
 * the loader treats as a signal to reinstall.
 */
package com.baidu.ultranet.dynamic.dex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.ultranet.utils.Md5Utils;

import java.io.File;

/**
 * Dex验证器
 */
public final class DexChecksumVerifier {
    public final SharedPreferences prefs;

    public DexChecksumVerifier(Context ctx) {
        this.prefs = ctx.getSharedPreferences("ultranet-dex", Context.MODE_PRIVATE);
    }

    /**
     * 遍历Opt目录，获得Opt文件
     * @param optDir Dex的Opt安装目录
     * @return Opt文件
     */
    public static File pickFile(File optDir) {
        // With exactly one entry, that entry is returned even if it is empty. With several
        // entries, the first non-empty one in listFiles order wins. Null is returned for a missing
        // or empty directory, or when all of several entries are empty.
        if (optDir != null) {
            File[] files = optDir.listFiles();

            if(files != null && files.length > 0) {
                if (files.length == 1) {
                    return files[0];
                }
                else {
                    for (File file : files) {
                        if (file.length() != 0) {
                            return file;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 验证Dex及Opt文件的校验和
     * @param dexFile Dex文件
     * @param optDir Opt操作目录
     * @throws DexVerifyException
     */
    public final void verify(File dexFile, File optDir) throws DexVerifyException {
        File opt = null;

        // 校验Dex文件
        if (dexFile == null || !dexFile.exists()) {
            throw new DexVerifyException("dex file isn't installed yet.");
        }
        String dexCheckSum = Md5Utils.getMd5(dexFile);
        // A digest that could not be computed is reported as its own failure instead of being
        // compared.
        if (TextUtils.isEmpty(dexCheckSum)) {
            throw new DexVerifyException("dex file check sum generate fail.");
        }
        // The comparison ignores case, so upper- and lower-case hex of the same bytes match. With
        // nothing stored, the empty default matches no non-empty digest.
        String dexStored = prefs.getString("dex-check-sum", "");
        if (!dexCheckSum.equalsIgnoreCase(dexStored)) {
            throw new DexVerifyException(
                    "dex file check sum not equal: "
                            + dexCheckSum + " != " + dexStored
            );
        }

        // 校验Opt优化后的文件
        if ((opt = pickFile(optDir)) != null) {
            String optCheckSum = Md5Utils.getMd5(opt);
            if (TextUtils.isEmpty(optCheckSum)) {
                throw new DexVerifyException("opt file check sum generate fail.");
            }
            String optStored = prefs.getString("opt-check-sum", "");
            if (!optCheckSum.equalsIgnoreCase(optStored)) {
                throw new DexVerifyException(
                        "opt check sum not equal: "
                                + optCheckSum + " != " + optStored
                );
            }
        }
    }

    /**
     * 存储Dex的校验和到本地资源
     * @param dexFile Dex文件
     * @param optDir Opt目录
     */
    public final void saveChecksums(File dexFile, File optDir) {
        // Keys are written only for files that exist, so a previously stored value stays when a
        // file is absent. apply writes to disk asynchronously.
        SharedPreferences.Editor editor = prefs.edit();

        if (dexFile != null && dexFile.exists()) {
            editor.putString("dex-check-sum", Md5Utils.getMd5(dexFile));
        }

        File opt = pickFile(optDir);

        if (opt != null) {
            editor.putString("opt-check-sum", Md5Utils.getMd5(opt));
        }
        editor.apply();
    }

}
