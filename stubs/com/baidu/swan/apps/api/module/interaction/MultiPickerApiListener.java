// Stand-in for com.baidu.swan.apps.api.module.interaction.MultiPickerApiListener (the mini-program engine, not in the tree):
// what the tree's MultiPicker button listeners read: the API and the page's callback name.
package com.baidu.swan.apps.api.module.interaction;

public class MultiPickerApiListener {
    public PickerApi pickerApi;
    public String callback;
    public boolean returnIndex;
}
