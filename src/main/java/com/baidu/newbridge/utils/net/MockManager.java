/*
 * Keeps a registry of mock entries keyed by URL path and answers whether a given path is mocked.
 * init reads a saved JSON list from preferences and registers each entry. addMock registers new
 * paths, and isMock answers lookups. saveToPreferences writes the whole list back under the same
 * key. When the debug view cannot be shown, nothing is added, loaded or saved, so isMock returns
 * false for any path not already in the map.
 */
package com.baidu.newbridge.utils.net;

import android.text.TextUtils;

import com.baidu.crm.utils.GsonUtils;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.debug.view.Debug;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MockManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static MockManager instance;
    /**
     * Keyed by URL path, and insertion order is kept, so getMockList and the saved JSON list
     * entries in the order they were first added.
     */
    public LinkedHashMap<String, MockConfig> mockConfigs = new LinkedHashMap<>();

    public static MockManager getInstance() {
        if (instance == null) {
            instance = new MockManager();
        }
        return instance;
    }

    /**
     * Does nothing unless the debug view can be shown. An existing path keeps its entry, so saved
     * flags apply only if init runs before protocols are registered.
     */
    public void addMock(String moduleName, String urlPath, boolean isMock) {
        if (TextUtils.isEmpty(urlPath) ||
                !Debug.getInstance().canShowDebug()) {
            return;
        }
        MockConfig mockConfig = findMock(urlPath);
        if (mockConfig != null) {
            return;
        }
        mockConfig = new MockConfig();
        mockConfig.setMock(isMock);
        mockConfig.setModuleName(moduleName);
        mockConfig.setUrlPath(urlPath);
        mockConfigs.put(urlPath, mockConfig);
    }

    /**
     * Null or empty lists are ignored. Each entry goes through addMock, so entries with empty
     * paths and paths already registered are dropped.
     */
    public void addMocks(List<MockConfig> mockConfigs) {
        if (mockConfigs == null ||
                mockConfigs.size() == 0) {
            return;
        }
        for (MockConfig mockConfig : mockConfigs) {
            addMock(mockConfig.getModuleName(), mockConfig.getUrlPath(), mockConfig.isMock());
        }
    }

    public final MockConfig findMock(String urlPath) {
        return mockConfigs.get(urlPath);
    }

    /**
     * Returns a new list, but the MockConfig objects in it are the ones in the map, so calling
     * setMock on them changes later isMock answers directly.
     */
    public ArrayList<MockConfig> getMockList() {
        ArrayList<MockConfig> mockConfigs = new ArrayList<>();
        for (Map.Entry<String, MockConfig> configEntry : this.mockConfigs.entrySet()) {
            mockConfigs.add(configEntry.getValue());
        }
        return mockConfigs;
    }

    /**
     * Unknown paths count as not mocked.
     */
    public boolean isMock(String urlPath) {
        MockConfig mockConfig = findMock(urlPath);
        if (mockConfig != null) {
            return mockConfig.isMock();
        }
        return false;
    }

    public void init() {
        if (!Debug.getInstance().canShowDebug()) {
            return;
        }
        // Reads the list that saveToPreferences writes under the same key, then registers each
        // entry through addMocks.
        String temp = PreferencesUtil.getString("mock_url_key", "");
        addMocks((List) GsonUtils.fromJsonType(temp, new TypeToken<List<MockConfig>>() {
        }.getType()));
    }

    public void saveToPreferences() {
        if (!Debug.getInstance().canShowDebug()) {
            return;
        }
        // Overwrites the saved list with every current entry, so flags changed through objects
        // from getMockList are kept for the next init.
        PreferencesUtil.putString("mock_url_key", GsonUtils.toJson(getInstance().getMockList()));
    }


}
