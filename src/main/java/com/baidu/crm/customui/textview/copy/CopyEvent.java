/*
 * Holds copy state for a copyable view: whether a copy happened, whether copying is allowed, and
 * the ICopyView involved, all read or set through static accessors.
 */
package com.baidu.crm.customui.textview.copy;

public class CopyEvent {

    public boolean copied;
    public boolean copyEnabled;

    public ICopyView copyView;

    public static boolean isCopied(CopyEvent event) {
        return event.copied;
    }

    public static ICopyView getCopyView(CopyEvent event) {
        return event.copyView;
    }

    public static void setCopyEnabled(CopyEvent event, boolean copyEnabled) {
        event.copyEnabled = copyEnabled;
    }
}
