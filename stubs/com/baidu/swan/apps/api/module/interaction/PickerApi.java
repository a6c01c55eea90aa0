// Stand-in for com.baidu.swan.apps.api.module.interaction.PickerApi (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.interaction;

import android.content.DialogInterface;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.res.widget.dialog.MultiPickerDialog;

public class PickerApi extends SwanBaseApi {
    private MultiPickerDialog multiPickerDialog;

    public PickerApi(ISwanApiContext apiContext) {
        super(apiContext);
    }

    public static void setMultiPickerDialog(PickerApi api, MultiPickerDialog dialog) {
        api.multiPickerDialog = dialog;
    }

    /** Cancel of the multi-column picker: the dialog goes, the page hears code 0 with no value. */
    public static void handleMultiPickerCancel(PickerApi api, DialogInterface dialog, boolean returnIndex, String callback) {
        dialog.dismiss();
        api.multiPickerDialog = null;
        api.invokeCallback(callback, new SwanApiResult(0));
    }
}
