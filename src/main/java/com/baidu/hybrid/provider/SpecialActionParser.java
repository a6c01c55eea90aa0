/*
 * Routes a named special action to its parser; the three native-view actions share one
 * NaviewActionParser registered at construction. Synchronous calls are dispatched, while the
 * asynchronous entry point does nothing.
 */
package com.baidu.hybrid.provider;

import android.text.TextUtils;

import com.baidu.hybrid.model.NaviewActionModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * actionName -> actionParser map
 */
public class SpecialActionParser {

    private Map<SpecialAction, IActionParser> mActionMap;

    public SpecialActionParser() {
        mActionMap = new HashMap<>();
        init();
    }

    private void init(){
        NaviewActionParser parser = new NaviewActionParser();
        mActionMap.put(SpecialAction.NAVIEW_CREATE_VIEW, parser);
        mActionMap.put(SpecialAction.NAVIEW_UPDATE_VIEW, parser);
        mActionMap.put(SpecialAction.NAVIEW_DESTROY_VIEW, parser);
    }

    /**
     * used for invocation with sync call type
     */
    public void parseActionCall(String callId, JSONObject json,
                                          INaviewAction naviewActionListener){
        // An empty name or a null JSON is ignored.
        if (TextUtils.isEmpty(callId) || json == null) return;
        SpecialAction action = SpecialAction.getByActionName(callId);
        // An unknown name gives a null action, which is not a key in the map, so nothing is
        // called.
        if (mActionMap.containsKey(action)) {
            mActionMap.get(action).parseAction(action, json, naviewActionListener);
        }
    }

    /**
     * used for invocation with async call type
     */
    public void parseActionAsyncCall(String callId, JSONObject json,
                                   BaseAction.AsyncCallback asyncCallback){
        // not support yet
    }

    /**
     * Callbacks that NaviewActionParser invokes with the parsed model, one for each native-view
     * action.
     */
    public interface  INaviewAction{
        void onCreateView(NaviewActionModel actionModel);
        void onUpdateView(NaviewActionModel actionModel);
        void onDestroyView(NaviewActionModel actionModel);
    }
}
