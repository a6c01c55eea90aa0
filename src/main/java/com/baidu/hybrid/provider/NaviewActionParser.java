/*
 * Turns the JSON of a native-view action into a NaviewActionModel and hands it to the create,
 * update or destroy callback that matches the given SpecialAction.
 */
package com.baidu.hybrid.provider;

import androidx.annotation.NonNull;

import com.baidu.hybrid.model.NaviewActionModel;
import com.baidu.hybrid.utils.BNJSGsonHelper;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class NaviewActionParser implements IActionParser {

    @Override
    public void parseAction(SpecialAction action, @NonNull JSONObject json,
                            SpecialActionParser.INaviewAction naviewAction) {
        // The model is parsed even when no listener is given; the JSON goes to Gson in its string
        // form.
        NaviewActionModel model = (NaviewActionModel) BNJSGsonHelper.fromJson(json.toString(),
                new TypeToken<NaviewActionModel>(){}.getType());
        if(null != naviewAction) {
            switch (action) {
                case NAVIEW_CREATE_VIEW:
                    naviewAction.onCreateView(model);
                    break;
                case NAVIEW_UPDATE_VIEW:
                    naviewAction.onUpdateView(model);
                    break;
                case NAVIEW_DESTROY_VIEW:
                    naviewAction.onDestroyView(model);
                    break;
                default:
                    break;
            }
        }
    }
}
