/*
 * Declares an empty public class in the file package with no members.
 */
package com.baidu.crm.utils.file;

public class FileExtension {
}
