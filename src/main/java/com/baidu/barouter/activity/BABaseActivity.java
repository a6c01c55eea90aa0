/*
 * Base of routed screens: it reads route data from Intent extras, offers typed getters over it,
 * and keeps itself in BAModuleStack from create to destroy. onCreate and onNewIntent both parse
 * the serialized BAParserModel into mBAParams again, so the getters follow the latest Intent, and
 * onNewIntent also switches to the tab the new Intent names. Activity results go to
 * BAResultManger, and this screen's callbacks are dropped there when it is destroyed.
 */
package com.baidu.barouter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.adapter.IBATabAdapter;
import com.baidu.barouter.manger.BAModuleStack;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.BAResultManger;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Base of the routed screens: reads the route's params, page, tab and target module from the
 * Intent that BANativeHandler built, keeps the module stack and hands activity results to the
 * callbacks given to BARouter.routeForResult.
 */
public abstract class BABaseActivity extends FragmentActivity {

    /**
     * Null when the Intent carries no BAParserModel or parsing failed; getParam then reads plain
     * extras only.
     */
    public HashMap<String, Object> mBAParams;
    /**
     * Null until setAdapter is called, and onNewIntent switches no tab while it is null.
     */
    public IBATabAdapter tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Parsed before super.onCreate, so fragments created or restored during super.onCreate can
        // already read the params.
        parserBAParams();
        super.onCreate(savedInstanceState);
        BAModuleStack.pushActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first, because parserBAParams and getBATab read getIntent();
        // without it they would still see the old Intent.
        setIntent(intent);
        parserBAParams();
        String tab = getBATab();
        // A subclass that handles the tab itself returns true from onStartSubModule, and the
        // adapter is then left alone.
        if (!TextUtils.isEmpty(tab) && !onStartSubModule(tab) && tabAdapter != null) {
            tabAdapter.selectTabByTag(tab, true, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its requestCode; BAResultManger decides which
        // callback it belongs to.
        BAResultManger.getInstance().dispatchResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BAModuleStack.removeActivity(this);
        // Drops the callbacks tied to this screen so they are not kept once it is gone.
        BAResultManger.getInstance().removeCallback(this);
    }

    private void parserBAParams() {
        // Cleared first so that a new Intent without params does not keep the previous route's
        // params.
        mBAParams = null;
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            // This key has to match what BANativeHandler writes. A missing extra leaves mBAParams
            // null, and any exception from the cast or the parse is only printed.
            BAParserModel model = (BAParserModel) intent.getSerializableExtra("INTENT_MODULE_PARAM");
            if (model != null) {
                mBAParams = new BAParser().toMap(model.keyValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a new Intent names a tab; return true when the screen selected it itself.
     */
    public boolean onStartSubModule(String subName) {
        return false;
    }

    public void setAdapter(IBATabAdapter adapter) {
        setAdapter(adapter, null, false);
    }

    /**
     * Selects the route's tab, or uiScreen when the route names none, else the first tab.
     */
    public void setAdapter(IBATabAdapter adapter, String uiScreen, boolean fromBack) {
        this.tabAdapter = adapter;
        String tab = getBATab();
        if (TextUtils.isEmpty(tab)) {
            tab = uiScreen;
        }
        // Example: route tab "b" with uiScreen "a" selects "b"; no route tab with uiScreen "a"
        // selects "a"; with neither, index 0 is selected.
        if (adapter != null && !TextUtils.isEmpty(tab)) {
            adapter.selectTabByTag(tab, true, fromBack);
        } else if (adapter != null) {
            adapter.selectTabByIndex(0, true);
        }
    }

    public IBATabAdapter getBATabAdapter() {
        return tabAdapter;
    }

    public String getBAModuleName() {
        return getIntentString("INTENT_MODULE_MODULENAME");
    }

    public String getBAPageName() {
        return getIntentString("INTENT_MODULE_PAGE_NAME");
    }

    public String getBATab() {
        return getIntentString("INTENT_MODULE_SUBMODULENAME");
    }

    public int getBARequestCode() {
        // Gives 0 when there is no Intent or the extra is absent.
        return getIntent() == null ? 0 : getIntent().getIntExtra("INTENT_MODULE_REQUEST_CODE", 0);
    }

    public BARouterModel getTargetModule() {
        Intent intent = getIntent();
        return intent == null ? null : (BARouterModel) intent.getSerializableExtra("INTENT_MODULE_TARGET");
    }

    /**
     * Routes to the target module this screen was opened with, or to defaultModel without one.
     */
    public void startTargetModule(BARouterModel defaultModel) {
        BARouterModel target = getTargetModule();
        // If there is no target and defaultModel is null, route gets null and returns false
        // without routing.
        BARouter.route(this, target != null ? target : defaultModel);
    }

    private String getIntentString(String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(key);
    }

    /**
     * Route params first, then plain Intent extras of the same key.
     */
    public Object getParam(String key) {
        // containsKey rather than a null check, so a route param mapped to null hides an Intent
        // extra with the same key and gives null.
        if (mBAParams != null && mBAParams.containsKey(key)) {
            return mBAParams.get(key);
        }
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            return intent.getExtras().get(key);
        }
        return null;
    }

    public String getStringParam(String key) {
        return getStringParam(key, "");
    }

    public String getStringParam(String key, String defaultValue) {
        Object value = getParam(key);
        // Any non-null value is turned into text: the Integer 5 gives "5".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getIntParam(String key) {
        return getIntParam(key, -1);
    }

    public int getIntParam(String key, int defaultValue) {
        Object value = getParam(key);
        // Numbers are narrowed directly, so a Double 3.9 gives 3 and a Long outside int range
        // keeps only its low 32 bits. Text is parsed: "12" gives 12, while "12.0" or "abc" give
        // the default.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLongParam(String key) {
        return getLongParam(key, -1L);
    }

    public long getLongParam(String key, long defaultValue) {
        Object value = getParam(key);
        // Same rules as getIntParam but widened to long: a Double 2.5 gives 2, "7" gives 7 and "x"
        // gives the default.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defaultValue : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanParam(String key) {
        return getBooleanParam(key, false);
    }

    public boolean getBooleanParam(String key, boolean defaultValue) {
        Object value = getParam(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text other than "true" in any case gives false, not the default: "yes" gives false,
        // while a missing key gives defaultValue.
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * A value of another type (e.g. a JSON string or map from a link) is converted through Gson.
     */
    @SuppressWarnings("unchecked")
    public <T> T getObjParam(String key, Class<T> zclass) {
        Object value = getParam(key);
        // Null, and any value already of the asked class, is returned as it is without going
        // through Gson.
        if (value == null || zclass.isInstance(value)) {
            return (T) value;
        }
        try {
            Gson gson = new Gson();
            // A String is read as JSON text; any other value is first written to JSON and then
            // read back as zclass. A failure gives null instead of throwing.
            String json = value instanceof String ? (String) value : gson.toJson(value);
            return gson.fromJson(json, zclass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
