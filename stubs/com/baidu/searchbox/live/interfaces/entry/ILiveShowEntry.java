// Stand-in for the live plugin's show entry (outside SDK): the pages the old plugin manager opens.
package com.baidu.searchbox.live.interfaces.entry;

import android.content.Context;

public interface ILiveShowEntry {
    void enterLiveShowRoom(Context context, String roomId);

    void enterPayPage(Context context, String payParam);

    void enterPatronagePage(Context context);

    void enterPatrons(Context context, String roomId);

    void openFansListPage(Context context, String roomId, int pageType);

    void openGuardianListPage(Context context, String roomId, String guardianId);

    void openLiveExpPage(Context context, long expId, int expType);
}
