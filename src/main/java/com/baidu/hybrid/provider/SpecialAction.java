/*
 * Names the native-view actions by the string each caller sends.
 */
package com.baidu.hybrid.provider;

public enum SpecialAction {
    NAVIEW_CREATE_VIEW("createView"),
    NAVIEW_UPDATE_VIEW("updateView"),
    NAVIEW_DESTROY_VIEW("destroyView");

    private String mActionName;
    private SpecialAction(String actionName){
        mActionName = actionName;
    }

    public String getActionName(){
        return mActionName;
    }

    /**
     * Exact, case-sensitive match over all values; an unknown or null name returns null.
     */
    public static SpecialAction getByActionName(String actionName){
        for(SpecialAction action : SpecialAction.values()){
            if (action.getActionName().equals(actionName)){
                return action;
            }
        }
        return null;
    }
}
