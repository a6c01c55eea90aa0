/*
 * Declares no members, so it carries no state or behaviour.
 */
package com.baidu.crm.marketdialog.model;

@SuppressWarnings("all")
public class DialogOpenModel {
}
