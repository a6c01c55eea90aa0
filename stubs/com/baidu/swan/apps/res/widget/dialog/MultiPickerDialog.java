// Stand-in for com.baidu.swan.apps.res.widget.dialog.MultiPickerDialog (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.res.widget.dialog;

import org.json.JSONArray;

public class MultiPickerDialog {

    public JSONArray getSelectedIndexes() { return null;
    }
}
