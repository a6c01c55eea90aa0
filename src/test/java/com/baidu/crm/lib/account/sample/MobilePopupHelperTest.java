package com.baidu.crm.lib.account.sample;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SMS step of the login refuses to go on while a field it shows is empty: with the phone field
 * shown both fields count, without it only the code does.
 */
@RunWith(RobolectricTestRunner.class)
public class MobilePopupHelperTest {

    @Test
    public void emptyFieldsStopTheSmsStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        MobilePopupHelper withPhone = new MobilePopupHelper(activity);
        withPhone.show(root, true);
        assertTrue(withPhone.isInputEmpty());
        withPhone.codeEditText.setText("123456");
        assertTrue(withPhone.isInputEmpty());
        withPhone.mobileEditText.setText("13800000000");
        assertFalse(withPhone.isInputEmpty());
        withPhone.dismiss();

        MobilePopupHelper codeOnly = new MobilePopupHelper(activity);
        codeOnly.show(root, false);
        assertTrue(codeOnly.isInputEmpty());
        codeOnly.codeEditText.setText("123456");
        assertFalse(codeOnly.isInputEmpty());
    }
}
