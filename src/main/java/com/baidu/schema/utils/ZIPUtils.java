/*
 * Extracts every entry of a zip archive into a target directory, creating folders as needed and
 * replacing existing files. Each entry path goes through resolveEntry, which rejects names that
 * canonicalize outside the target directory.
 */
package com.baidu.schema.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZIPUtils {

    /**
     * zip解压缩
     *
     * @param zipPath
     * @param descDir
     * @throws IOException
     */
    public static void unZip(String zipPath, String descDir) throws IOException {

        ZipInputStream inputStream = new ZipInputStream(new FileInputStream(zipPath));
        ZipEntry entry;
        while ((entry = inputStream.getNextEntry()) != null) {

            String name = entry.getName();
            //文件夹，递归创建文件夹
            if (entry.isDirectory()) {
                // Directory entry names end in a slash, which is cut off, so assets/ becomes
                // assets. A plain file already at that path is deleted so that mkdirs can create
                // the folder.
                File folder = resolveEntry(descDir, name.substring(0, name.length() - 1));

                if (folder.exists()) {
                    if (!folder.isDirectory()) {
                        //同名文件
                        folder.delete();
                    }
                }
                folder.mkdirs();
            } else {
                File file = resolveEntry(descDir, name);
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // An existing file is passed to FileUtils.deleteFile first, so createNewFile
                // starts from an empty file.
                if (file.exists()) {
                    FileUtils.deleteFile(file);
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                int len = 0;
                // read returns -1 at the end of the current entry, not the whole archive, so this
                // loop copies exactly one entry's bytes in 1024-byte chunks.
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();
            }
        }
        inputStream.close();
    }

    private static File resolveEntry(String descDir, String name) throws IOException {
        // Compares canonical paths, so .. segments and symlinks are resolved first. Example:
        // descDir /d with name ../x canonicalizes to /x, which neither starts with /d/ nor equals
        // /d, so an IOException is thrown. The returned File keeps the uncanonicalized path.
        File base = new File(descDir + File.separator).getCanonicalFile();
        File file = new File(descDir + File.separator + name);
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        File canonical = file.getCanonicalFile();
        if (!canonical.getPath().startsWith(basePath) && !canonical.equals(base)) {
            throw new IOException("Zip entry is outside of the target dir: " + name);
        }
        return file;
    }
}
