package com.baidu.tuan.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzipping and folder fingerprints of the component store. The signing functions belong to a
 * native security library that this build does not load: {@link #A} is false, and callers check
 * it before they sign.
 */
public class NativeTool {
    /** Whether the native security library is loaded. */
    public static final boolean A = false;

    /** Extracts the zip into destDir (created if needed); false on any failure or unsafe entry. */
    public static boolean unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            String root = dest.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buf = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    StreamUtils.copyStream(in, fos, buf);
                } finally {
                    StreamUtils.closeQuietly(in);
                    StreamUtils.closeQuietly(fos);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A fingerprint of a folder: the MD5 of every file's relative path and content, in path
     * order. The fingerprint file the checker writes into the folder is left out.
     */
    public static String fileMd5(String dirPath) {
        File dir = new File(dirPath);
        List<String> paths = new ArrayList<>();
        collect(dir, "", paths);
        Collections.sort(paths);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (String p : paths) {
                md.update(p.getBytes("UTF-8"));
                String m = MD5Tool.md5(new File(dir, p));
                md.update((m == null ? "" : m).getBytes("UTF-8"));
            }
            return MD5Tool.hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static void collect(File f, String rel, List<String> out) {
        File[] children = f.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            String p = rel.isEmpty() ? c.getName() : rel + "/" + c.getName();
            if (c.isDirectory()) {
                collect(c, p, out);
            } else if (!"dcpscompfingerprint".equals(c.getName())) {
                out.add(p);
            }
        }
    }

    /** Native signing; not available in this build (see {@link #A}). */
    public static String getSecurityToken(Context context) {
        return null;
    }

    public static String webp(byte[] ticket, byte[] dynamicData) {
        return null;
    }

    public static String ne(byte[] text, int version) {
        return null;
    }
}
