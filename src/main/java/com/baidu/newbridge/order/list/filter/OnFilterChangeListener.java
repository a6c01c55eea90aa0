/*
 * Callback interface receiving start time, end time and text as strings.
 */
package com.baidu.newbridge.order.list.filter;

public interface OnFilterChangeListener {

    void onFilterChange(String startTime, String endTime, String text);

}
