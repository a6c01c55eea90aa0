// Stand-in for com.baidu.swan.apps.api.module.interaction.TimePickerApiListener (the mini-program engine, not in the tree):
// what the tree's TimePicker button listeners read: the API and the page's callback name.
package com.baidu.swan.apps.api.module.interaction;

public class TimePickerApiListener {
    public PickerApi pickerApi;
    public String callback;

}
