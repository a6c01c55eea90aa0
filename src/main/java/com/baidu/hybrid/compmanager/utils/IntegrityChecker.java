/*
 * Detects changes to an installed component's files by storing a digest of its install directory
 * and comparing against it later. generateFingerprint computes the digest with NativeTool.fileMd5
 * and writes it to the "dcpscompfingerprint" file inside that directory. check(File) recomputes
 * the digest and compares it with the stored one. check(Component) adds the directory-exists and
 * validate() tests and turns a mismatch into false.
 */
package com.baidu.hybrid.compmanager.utils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.sync.AssembleError;
import com.baidu.hybrid.compmanager.sync.AssemblerException;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.NativeTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IntegrityChecker {
  private final static String TAG = "comp_integrity";

  public static boolean check(Component comp) {
    File dir = new File(comp.getInstallDir());
    if (dir.exists()) {
      if (comp.validate()) {
        try {
          return check(dir);
        } catch (AssemblerException e) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  public static void generateFingerprint(Component comp) {
    File dir = new File(comp.getInstallDir());
    File fingerPrintFile = new File(dir, "dcpscompfingerprint");
    // The old fingerprint is removed first so that createNewFile can succeed; if it still returns
    // false, nothing is written.
    if (fingerPrintFile.exists()) {
      FileUtils.deleteFile(fingerPrintFile);
    }
    FileOutputStream fos = null;
    try {
      if (!fingerPrintFile.createNewFile()) {
        return;
      }
      String fingerPrint = NativeTool.fileMd5(dir.getAbsolutePath());

      Log.d(TAG, "generateFingerprint:" + fingerPrint);

      fos = new FileOutputStream(fingerPrintFile);

      fos.write(fingerPrint.getBytes());
      fos.flush();
      fos.close();
    } catch (Throwable e) {
      // a partly written fingerprint must not be left behind
      if (fingerPrintFile.exists()) {
        fingerPrintFile.delete();
      }
    } finally {
      StreamUtils.closeQuietly(fos);
    }
  }

  /**
   * Returns true when the digests match, and also when no fingerprint file exists or the native
   * library cannot be linked. Returns false when the directory is missing or the file cannot be
   * read. A mismatch throws AssemblerException with ERROR_BASE_VERSION_INVALID instead of
   * returning false.
   */
  public static boolean check(File dir) throws AssemblerException {
    File fingerPrintFile = new File(dir, "dcpscompfingerprint");
    if (!dir.exists()) {
      return false;
    }

    if (fingerPrintFile.exists() && fingerPrintFile.isFile()) {
      FileInputStream fis = null;
      ByteArrayOutputStream bos = null;
      try {
        fis = new FileInputStream(fingerPrintFile);
        byte[] buffer = new byte[1024];
        int len;
        bos = new ByteArrayOutputStream();
        while ((len = fis.read(buffer)) != -1) {
          bos.write(buffer, 0, len);
        }
        // Decoded with the platform charset, the same one getBytes used when the fingerprint was
        // written.
        String oldFingerPrint = new String(bos.toByteArray());

        String newFingerPrint = NativeTool.fileMd5(dir.getAbsolutePath());
        if (!oldFingerPrint.equals(newFingerPrint)) {
          Log.d(TAG, "fingerprint error: old:" + oldFingerPrint + " new:" + newFingerPrint);
          throw new AssemblerException(AssembleError.ERROR_BASE_VERSION_INVALID,
              "fingerprint error: old:" + oldFingerPrint + " new:" + newFingerPrint);
        }
        return true;
      } catch (FileNotFoundException fe) {
        fe.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (UnsatisfiedLinkError ex) {
        ex.printStackTrace();
        return true;
      } catch (Throwable t) {
        t.printStackTrace();
      } finally {
        StreamUtils.closeQuietly(fis);
        StreamUtils.closeQuietly(bos);
      }
    } else {
      return true;
    }
    return false;
  }
}
