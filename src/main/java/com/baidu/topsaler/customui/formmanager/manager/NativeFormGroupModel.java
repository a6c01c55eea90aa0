/*
 * Groups form rows under a title and key; the row list starts empty and is returned live, so
 * callers fill it.
 */
package com.baidu.topsaler.customui.formmanager.manager;

import java.util.ArrayList;
import java.util.List;

public class NativeFormGroupModel {
    private List<NativeFormRowModel> rows = new ArrayList<>();
    public List<NativeFormRowModel> getRows() { return rows;}

    public String title;
    public String getTitle() { return title;}
    public String groupKey;
}
