/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.searchbox.pms.db;

public class PackageTable {
}
