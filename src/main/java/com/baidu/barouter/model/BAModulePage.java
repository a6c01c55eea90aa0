/*
 * Describes one routable page: its class, an optional animation and intercepts, and a list of
 * alias names that callers can test with hasName or read with getFirstName.
 */
package com.baidu.barouter.model;

import android.text.TextUtils;

import com.baidu.barouter.intercept.BABaseIntercept;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BAModulePage {
    public BAActivityAnim activityAnim;
    public ArrayList<BABaseIntercept> intercepts;
    public List<String> names;
    public Class pageClass;

    public BAModulePage(){
    }

    public void addIntercept(BABaseIntercept intercept){
        if(intercept==null){
            return;
        }
        if(intercepts==null){
            intercepts=new ArrayList<>();
        }
        intercepts.add(intercept);
    }

    public void addNames(String[] alias){
        if(alias==null){
            return;
        }
        if(null==names){
            names=new ArrayList<>();
        }
        // Appends all aliases in the given order and keeps duplicates, so getFirstName returns the
        // first alias ever added.
        names.addAll(Arrays.asList(alias));
    }

    public String getFirstName(){
        if(null==names||names.isEmpty()){
            return null;
        }
        return names.get(0);
    }

    public Class getPageClass(){
        return pageClass;
    }

    public boolean hasName(String pageName){
        // Returns false when there are no aliases or the query is null or empty; otherwise it
        // needs an exact, case-sensitive match.
        if(null==names||TextUtils.isEmpty(pageName)){
            return false;
        }
        return names.contains(pageName);
    }

    public void setPageClass(Class pageClass) {
        this.pageClass = pageClass;
    }

    public void setName(String name) {
    }
}
