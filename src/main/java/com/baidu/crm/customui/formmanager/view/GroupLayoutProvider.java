/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.baidu.crm.customui.formmanager.view;

public interface GroupLayoutProvider {
}
