package com.baidu.hybrid.compmanager.repository;

import org.json.JSONException;
import org.json.JSONObject;

/** A component a developer pushed into the debug folder (debug builds only), read from its folder. */
public class DebugComponent extends Component {
    private final String dirName;

    public DebugComponent(String dirName, String configJson) throws JSONException {
        super(new JSONObject().put("id", dirName).put("url", "").put("version", "debug"), configJson);
        this.dirName = dirName;
    }

    public String getDebugCompDirName() {
        return dirName;
    }

    public CompPage getDebugPage(String name) {
        return getPage(name);
    }
}
