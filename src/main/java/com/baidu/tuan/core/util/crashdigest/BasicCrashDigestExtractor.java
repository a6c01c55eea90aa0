/*
 * Builds a short crash digest of the form ExceptionName|Frame from a Throwable. The exception's
 * simple name loses a trailing "Exception", and the frame is one stack element rewritten with
 * package nicknames and underscores. extractDigest first picks a frame with
 * findBestStackTraceElement, which walks the cause chain. It then formats that frame with
 * simplifyStackTraceElement, which relies on simplifyClassName, simplifyFileName and
 * isAndroidFrameworkCode. The prefix-to-nickname pairs registered through mapPkgToNickname are the
 * only shared state, and they shape every later digest.
 */
package com.baidu.tuan.core.util.crashdigest;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BasicCrashDigestExtractor implements ExceptionDigestExtractor {

    /**
     * Bounds the walk down getCause() so a very long or cyclic cause chain still ends; with the
     * check below at most 33 throwables are inspected.
     */
    private static final int MAX_CAUSE_SEARCH_DEPTH = 32;

    /**
     * Iterated in insertion order, so when several prefixes match one class the prefix registered
     * first wins.
     */
    public Map<String, String> packageToNickNames = new LinkedHashMap<String, String>();

    @Override
    public String extractDigest(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        String eName = simplifyExceptionName(throwable);
        StackTraceElement element = findBestStackTraceElement(throwable);
        // An empty exception name, as for an anonymous class or a class named exactly Exception,
        // yields "" rather than a partial digest, as does finding no frame anywhere in the
        // searched chain.
        if (element == null || TextUtils.isEmpty(eName)) {
            return "";
        }

        StringBuilder builder = new StringBuilder(128);
        builder.append(eName).append('|');
        String sName = simplifyStackTraceElement(element);
        builder.append(sName);
        return builder.toString();
    }

    /**
     * Returns the first frame for which isElementPreferred is true, scanning the outer trace and
     * then each cause. If no frame is preferred, it keeps the top frame of the last inspected
     * throwable that had frames. Here isElementPreferred always returns true, so the result is the
     * top frame of the first throwable with a non-empty trace, or null when none has one.
     */
    public StackTraceElement findBestStackTraceElement(Throwable throwable) {
        StackTraceElement result = null;
        boolean needBreak = false;
        int depth = 0;
        while (null != throwable) {
            StackTraceElement[] trace = throwable.getStackTrace();
            if (trace != null && trace.length >= 1) {
                for (int i = 0; i < trace.length; ++i) {
                    if (i == 0) {
                        // Fallback kept even when nothing in this trace is preferred; a later
                        // cause with frames overwrites it.
                        result = trace[0];
                    }

                    if (isElementPreferred(trace[i])) {
                        result = trace[i];
                        needBreak = true;
                        break;
                    }
                }
            }

            if (needBreak) {
                break;
            }

            throwable = throwable.getCause();
            if (null == throwable) {
                break;
            }

            ++depth;
            if (depth > MAX_CAUSE_SEARCH_DEPTH) {
                break;
            }
        }
        return result;
    }

    /**
     * Hook for frame selection; returning true accepts the first frame examined.
     */
    public boolean isElementPreferred(StackTraceElement element) {
        return true;
    }

    public boolean isAndroidFrameworkCode(String className) {
        // Frames under android.support count as app code, so they keep their line numbers in the
        // digest.
        return className != null && className.startsWith("android.") && !className.startsWith("android.support.");
    }

    public void mapPkgToNickname(String prefix, String nickname) {
        // An empty prefix or nickname is ignored; registering a prefix again replaces its nickname
        // but keeps its original position in the iteration order.
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(nickname)) {
            packageToNickNames.put(prefix, nickname);
        }
    }

    public String simplifyClassName(String className) {
        String result = "";
        if (TextUtils.isEmpty(className)) {
            return result;
        }

        int index = 0;
        Set<Map.Entry<String, String>> entrySet = packageToNickNames.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (className.startsWith(entry.getKey())) {
                // For example, prefix "com.example.app" with nickname "app" turns
                // "com.example.app.ui.Main" into "app_ui_Main"; unmatched classes only have their
                // dots turned into underscores.
                result = className.replace(entry.getKey(), entry.getValue());
                result = result.replace('.', '_');
                ++index;
                break;
            }
        }
        if (index == 0) {
            result = className.replace('.', '_');
        }

        return result;
    }

    public String simplifyFileName(String fileName) {
        String result = "";
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }

        result = fileName;
        // Only a ".java" suffix is removed, so "Foo.kt" stays as it is.
        if (result.endsWith(".java")) {
            result = result.substring(0, result.lastIndexOf(".java"));
        }

        return result;
    }

    public String simplifyExceptionName(Throwable throwable) {
        String result = "";
        if (throwable == null) {
            return result;
        }

        String eName = throwable.getClass().getSimpleName();
        // Anonymous classes have an empty simple name and give "".
        if (!TextUtils.isEmpty(eName)) {
            result = eName;
            if (eName.endsWith("Exception")) {
                result = eName.substring(0, eName.lastIndexOf("Exception"));
            }
        }

        return result;
    }

    public String simplifyStackTraceElement(StackTraceElement element) {
        String result = "";
        if (element == null) {
            return result;
        }

        String className = element.getClassName();
        String methodName = element.getMethodName();
        String fileName = element.getFileName();
        int lineNumber = element.getLineNumber();
        boolean isNative = element.isNativeMethod();

        StringBuilder builder = new StringBuilder(128);
        String cName = simplifyClassName(className);
        builder.append(cName);
        boolean isSystemClass = isAndroidFrameworkCode(className);

        builder.append('_').append(methodName);

        if (isNative) {
            builder.append("(Native)");
        } else if (fileName != null && lineNumber >= 0) {
            String fName = simplifyFileName(fileName);
            // The file counts as matching the class when the class name ends with it or names a
            // nested class of it, e.g. class a.Foo$1 in Foo.java.
            boolean fNameIsClassName = className.endsWith(fName) || className.contains("." + fName + "$");

            // Framework frames whose file matches the class get no suffix. Otherwise the
            // parentheses hold the file when it differs from the class, then, for non-framework
            // code, "|" and the line, as in "(Bar|42)", "(42)" or "(Bar)".
            if (!fNameIsClassName || !isSystemClass) {
                builder.append('(');
                if (!fNameIsClassName) {
                    builder.append(fName);
                    if (!isSystemClass) {
                        builder.append('|');
                    }
                }

                if (!isSystemClass) {
                    builder.append(lineNumber);
                }

                builder.append(')');
            }
        } else {
            // A negative line number shows only the file name, or "(Unknown)" when the file is
            // missing too.
            if (fileName != null) {
                builder.append('(').append(simplifyFileName(fileName)).append(')');
            } else {
                builder.append("(Unknown)");
            }
        }

        return builder.toString();
    }
}
