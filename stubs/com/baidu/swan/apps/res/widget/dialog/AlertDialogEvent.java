// Stand-in for com.baidu.swan.apps.res.widget.dialog.AlertDialogEvent (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.dialog;

/** Posted on the engine's event bus when an alert dialog shows ("show") or goes ("hide"). */
public class AlertDialogEvent {
    public final String type;

    public AlertDialogEvent(String type) {
        this.type = type;
    }
}
