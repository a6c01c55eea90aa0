/*
 * A callback that receives a finished RuleDialog; DialogManger's onDialogDismissed has this shape.
 */
package com.baidu.crm.customui.dialog;

public interface RuleDialogListener {
     void onFinished(RuleDialog dialog);
}
