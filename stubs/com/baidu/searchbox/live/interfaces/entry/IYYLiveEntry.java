// Stand-in for the live plugin's YY entry (outside SDK): the call the old plugin manager makes.
package com.baidu.searchbox.live.interfaces.entry;

import android.content.Context;

public interface IYYLiveEntry {
    void startYYFeedbackActivity(Context context, String extra);
}
