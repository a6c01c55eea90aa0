// Stand-in for the live plugin's main interface (outside SDK): the entries the plugin managers reach.
package com.baidu.searchbox.live.interfaces;

import com.baidu.searchbox.live.interfaces.entry.ILiveMediaEntry;
import com.baidu.searchbox.live.interfaces.entry.ILiveShowEntry;
import com.baidu.searchbox.live.interfaces.entry.ILiveShowMasterEntry;
import com.baidu.searchbox.live.interfaces.entry.ILiveYuYinEntry;
import com.baidu.searchbox.live.interfaces.entry.IYYLiveEntry;

public interface ILiveNPSPlugin {
    ILiveMediaEntry getLiveMediaEntry();

    ILiveShowEntry getLiveShowEntry();

    ILiveShowMasterEntry getLiveShowMasterEntry();

    ILiveYuYinEntry getLiveYuYinEntry();

    IYYLiveEntry getYYLiveEntry();
}
