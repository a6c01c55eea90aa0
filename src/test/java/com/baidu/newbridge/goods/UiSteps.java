package com.baidu.newbridge.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baidu.newbridge.AppJob;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/**
 * Test helper: what a user does on a page (tap a text, type) and the page that a tap opened.
 */
public final class UiSteps {

    private UiSteps() {
    }

    /** Taps the view showing the text as a finger does (AppJob.tap); fails where the user can't reach it. */
    public static void click(Activity page, String text) throws InterruptedException {
        tapText(page.getWindow().getDecorView(), text, "no view shows " + text + " in\n" + texts(page));
    }

    /** Taps the text in the dialog shown last. */
    public static void clickInDialog(String text) throws InterruptedException {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text,
                "the dialog shows no " + text + " in\n" + dialogTexts());
    }

    private static void tapText(View root, String text, String missing) throws InterruptedException {
        View view = AppJob.find(root, text);
        if (view == null) {
            throw new AssertionError(missing);
        }
        AppJob.tap(view);
        AppJob.idle();
    }

    /** The texts of the dialog shown last, if it is still showing. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : AppJob.texts(dialog.getWindow().getDecorView());
    }

    /** Types the text into the edit box with the id. */
    public static void type(Activity page, int id, String text) throws InterruptedException {
        ((EditText) page.findViewById(id)).setText(text);
        AppJob.idle();
    }

    /** Types the text into the edit box with the id in the dialog shown last. */
    public static void typeInDialog(int id, String text) throws InterruptedException {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
        AppJob.idle();
    }

    public static String texts(Activity page) {
        return AppJob.texts(page.getWindow().getDecorView());
    }

    /** Opens the page that the last tap on from started (as the system would). */
    public static <T extends Activity> T opened(Activity from) throws Exception {
        // a start for a result is listed among those too: that entry is taken with it
        shadowOf(from).getNextStartedActivityForResult();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no page was opened from " + from.getClass().getSimpleName());
        }
        return AppJob.page(next);
    }

    /** Hands the result the finished page set back to the page that opened it for a result. */
    public static void returnResult(Activity page, Activity caller) throws InterruptedException {
        ShadowActivity shadow = shadowOf(page);
        shadowOf(caller).receiveResult(page.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppJob.idle();
    }
}
