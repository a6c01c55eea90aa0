/*
 * Carries everything one navigation request needs: module name, page alias, parameters, animation,
 * start flags, a tab, an optional replacement screen class, and a nested target request. The add
 * methods create their collections on first use, so the getters may return null until something is
 * added.
 */
package com.baidu.barouter.model;

import android.text.TextUtils;

import com.baidu.barouter.intercept.BABaseIntercept;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转时的数据存储
 */
public class BARouterModel implements Serializable {

    /**
     * Only setTargetModule fills this field.
     */
    private BARouterModel targetModule;//业务组件

    private String moduleName; //组件名

    private String page; //页面别名

    private HashMap<String,Object> params;//其他参数

    private BAActivityAnim anim;

    /**
     * A single flag kept apart from the startFlags list; no method here merges the two.
     */
    private int startFlag;

    private List<Integer> startFlags;

    /**
     * Holds the toString() results of intercepts rather than the intercept objects, so it records
     * identifiers only.
     */
    private List<String> checkSuccessIntercept;

    private String tab;

    /**
     * Screen of the module to open instead of the page class.
     */
    private Class subClass;

    public BARouterModel(String moduleName){
        this.moduleName=moduleName;
    }

    public BARouterModel(){
    }

    public List<Integer> getStartFlags() {
        return startFlags;
    }

    public List<String> getCheckSuccessIntercept() {
        return checkSuccessIntercept;
    }

    /**
     * Appends without checking for duplicates, so adding 2 and then 2 leaves [2, 2].
     */
    public void addFlags(int flag){
        if(startFlags==null){
            startFlags=new ArrayList<>();
        }
        startFlags.add(flag);
    }

    public void addSuccessIntercept(BABaseIntercept intercept){
        if(null==intercept){
            return;
        }
        if(checkSuccessIntercept==null){
            checkSuccessIntercept=new ArrayList<>();
        }
        checkSuccessIntercept.add(intercept.toString());
    }

    public void setStartFlags(List<Integer> startFlags) {
        this.startFlags = startFlags;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPage() {
        return page;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public int getStartFlag() {
        return startFlag;
    }


    public void setStartFlag(int startFlag) {
        this.startFlag = startFlag;
    }

    /**
     * Builds a new BAActivityAnim on each call, so an anim object returned earlier is left
     * unchanged.
     */
    public void setAnim(int enterAnim,int exitAnim){
        BAActivityAnim activityAnim=new BAActivityAnim();
        activityAnim.enterAnim=enterAnim;
        activityAnim.exitAnim=exitAnim;
        this.anim=activityAnim;
    }

    public void setAnim(BAActivityAnim anim) {
        this.anim = anim;
    }

    public BAActivityAnim getAnim() {
        return anim;
    }

    /**
     * Copies the entries into this model's own map; an incoming value overwrites a key that is
     * already present, and a null map is ignored.
     */
    public void addParams(Map<String,Object> params){
        if(params==null){
            return;
        }
        if(this.params==null){
            this.params=new HashMap<>();
        }
        this.params.putAll(params);
    }
    public void addParams(String key,Object value){
        // Drops null or empty keys without error; a null value is still stored, since HashMap
        // allows it.
        if(TextUtils.isEmpty(key)){
            return;
        }
        if(params==null){
            params=new HashMap<>();
        }
        this.params.put(key,value);
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public Class getSubClass() {
        return subClass;
    }

    public void setSubClass(Class subClass) {
        this.subClass = subClass;
    }

    public BARouterModel getTargetModule() {
        return targetModule;
    }

    public void setTargetModule(BARouterModel targetModule) {
        this.targetModule = targetModule;
    }
}
