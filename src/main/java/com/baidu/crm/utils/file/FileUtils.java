package com.baidu.crm.utils.file;

import java.util.regex.Pattern;

public final class FileUtils {
    private static final Pattern UNIQUE_PATTERN = Pattern.compile("[\\w%+,./=_-]+");
    /**
     * Matches one character not allowed in file names: \ / : * ? " < > |
     */
    private static final Pattern FILE_NAME_SYMBOL = Pattern.compile("[\\\\/:\\*\\?\\\"<>|]");
}
