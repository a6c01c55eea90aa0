// Stand-in for com.baidu.swan.apps.api.module.interaction.DatePickerApiListener (the mini-program engine, not in the tree):
// what the tree's DatePicker button listeners read: the API and the page's callback name.
package com.baidu.swan.apps.api.module.interaction;

public class DatePickerApiListener {
    public PickerApi pickerApi;
    public String callback;

}
