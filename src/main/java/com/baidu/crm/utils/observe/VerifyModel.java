/*
 * Declares a public class in the observe package with no members.
 */
package com.baidu.crm.utils.observe;

public class VerifyModel {
}
