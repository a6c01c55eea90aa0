/*
 * A debug screen that sends a TestModel through DataManger. The save button wraps the edit field's
 * text in a TestModel and stores it, and the get button loads a TestModel by its class.
 */
package com.baidu.newbridge.debug.data;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.data.model.TestModel;

public class DataMangerDebug extends BaseFragActivity {
    @Override
    public void init() {

        // The edit field's id comes from com.baidu.hybrid.R and the buttons' ids come from the
        // app's R. All three views must exist in activity_data_manger, or setting the listeners
        // fails on a null view.
        EditText editText = findViewById(R.id.edit);
        TextView save = findViewById(com.baidu.crm.app.aipurchase.R.id.save);
        TextView get = findViewById(com.baidu.crm.app.aipurchase.R.id.get);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new model is built on each tap from the field's current text, so an empty
                // field is saved as an empty string.
                TestModel testModel = new TestModel();
                testModel.setValue(editText.getText().toString());
                DataManger.getInstance().saveObject(testModel);

            }
        });

        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The returned model is not used here, so nothing on screen changes after a load.
                DataManger.getInstance().load(TestModel.class);

            }
        });

    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public int getLayoutId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_data_manger;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public Object getUiScreen() {
        return null;
    }
}
