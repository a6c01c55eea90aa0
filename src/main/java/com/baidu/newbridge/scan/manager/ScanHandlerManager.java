/*
 * Dispatches scanned text to the first handler in the list that accepts it, then stops. ScanWeb
 * must stay ahead of the text handler, which accepts every string and would otherwise take links
 * too.
 */
package com.baidu.newbridge.scan.manager;

import android.content.Context;

import com.baidu.crm.scan.handler.ScanBase;

import java.util.ArrayList;
import java.util.List;

public class ScanHandlerManager {

    public List<ScanBase> handlers = new ArrayList<>();
    public ScanBase textHandler = new ScanText();

    public ScanHandlerManager() {
        handlers.add(new ScanWeb());
        handlers.add(textHandler);
    }

    public void handleResult(Context context, String content) {
        for (ScanBase handler : handlers) {
            if (handler.canHandle(content)) {
                handler.handleResult(content, context);
                return;
            }
        }
    }
}
