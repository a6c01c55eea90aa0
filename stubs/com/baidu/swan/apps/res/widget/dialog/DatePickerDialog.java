// Stand-in for com.baidu.swan.apps.res.widget.dialog.DatePickerDialog (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.dialog;

public class DatePickerDialog {

    public String getSelectedDate() { return null;
    }
}
