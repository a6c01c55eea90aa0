/*
 * Marker interface with no members, implemented by Gson-mapped data models.
 */
package com.baidu.crm.lib.account.http.model;

public interface KeepAttr {
}
