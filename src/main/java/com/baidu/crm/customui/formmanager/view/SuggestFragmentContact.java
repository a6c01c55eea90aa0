/*
 * Declares no members, so it serves only as a type that other code can implement or refer to.
 */
package com.baidu.crm.customui.formmanager.view;

public interface SuggestFragmentContact {
}
