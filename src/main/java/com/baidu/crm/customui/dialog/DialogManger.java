/*
 * Queues dialogs and shows one at a time. addDialog only enqueues and wires each dialog's callback
 * to removeDialog. showNext shows the head unless one is already showing. removeDialog drops a
 * dialog, shows the new head, and clears showing once the queue is empty.
 */
package com.baidu.crm.customui.dialog;

import java.util.ArrayList;

public class DialogManger {

    /**
     * Created on the first call; the field is public and can also be replaced directly.
     */
    public static DialogManger getInstance() {
        if (instance == null) {
            instance = new DialogManger();
        }
        return instance;
    }

    public static DialogManger instance;


    public void addDialog(RuleDialog dialog) {
        if (dialog == null) {
            return;
        }
        // When the dialog invokes this callback, it is removed and the next one is shown.
        dialog.listener = this::onDialogDismissed;
        dialogs.add(dialog);
    }

    private void onDialogDismissed(RuleDialog dialog) {
        removeDialog(dialog);
    }

    public ArrayList<RuleDialog> dialogs = new ArrayList<>();
    public boolean showing;

    public void showNext() {
        if (showing) {
            return;
        }
        if (dialogs.size() == 0) {
            return;
        }
        showing = true;
        RuleDialog dialog = dialogs.get(0);
        dialog.show();
    }


    public final void removeDialog(final RuleDialog dialog) {
        if (dialogs.size() == 0) {
            showing = false;
            return;
        }
        // A dialog not in the queue changes nothing. Removing a non-head one still re-shows the
        // head: with [A, B] and A showing, removing B calls A.show() again.
        if (dialogs.remove(dialog)) {
            if (dialogs.size() == 0) {
                showing = false;
                return;
            }
            RuleDialog ruleDialog = dialogs.get(0);
            if (ruleDialog != null) {
                ruleDialog.show();
            }
        }
    }
}
