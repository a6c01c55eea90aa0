/*
 * Holds app-wide routing settings: a default screen animation, a list of intercepts, and a map
 * from an integer type to a handler class. The nested Build collects the same values, and build()
 * copies them into a fresh config, sending each handler through addHandler so its checks apply.
 * newHandler later turns a type back into a new handler object by reflection.
 */
package com.baidu.barouter.model;

import com.baidu.barouter.handler.BABaseHandler;
import com.baidu.barouter.intercept.BABaseIntercept;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 全局设置
 */
public class BAGlobalConfig {
    public BAActivityAnim activityAnim;
    public List<BABaseIntercept> intercepts;

    //自定义组件处理
    public Map<Integer,Class<? extends BABaseHandler>> handlers=new HashMap<>();

    public BAActivityAnim getActivityAnim() {
        return activityAnim;
    }

    public List<BABaseIntercept> getIntercepts() {
        return intercepts;
    }

    public void setActivityAnim(BAActivityAnim activityAnim) {
        this.activityAnim = activityAnim;
    }

    public void setIntercepts(List<BABaseIntercept> intercepts) {
        this.intercepts = intercepts;
    }

    /**
     * build() passes on the builder's intercept list itself rather than a copy, so adding to the
     * builder afterwards also changes the built config.
     */
    public static class Build{
        public BAActivityAnim activityAnim;
        public List<BABaseIntercept> intercepts;
        //自定义组件处理
        public Map<Integer,Class<? extends BABaseHandler>> handlers=new HashMap<>();

        public Build addIntercept(BABaseIntercept intercept){
            if(intercepts==null){
                intercepts=new ArrayList<>();
            }
            intercepts.add(intercept);
            return this;
        }

        public BAGlobalConfig build(){
            BAGlobalConfig config=new BAGlobalConfig();
            config.setActivityAnim(activityAnim);
            config.setIntercepts(intercepts);
            // Handler entries go through addHandler, so a type of 0 makes build() throw, and an
            // entry with a null class is dropped.
            config.addHandlers(handlers);
            return config;
        }
    }

    public void addHandlers(Map<Integer,Class<? extends BABaseHandler>> map){
        if(null==map||map.size()==0){
            return;
        }
        Set<Map.Entry<Integer, Class<? extends BABaseHandler>>> entries = map.entrySet();
        for (Map.Entry<Integer, Class<? extends BABaseHandler>> entry : entries) {
            addHandler(entry.getKey(),entry.getValue());
        }
    }

    public void addHandler(int type,Class<? extends BABaseHandler> handler){
        // A type of 0 is rejected with a RuntimeException; a repeated type replaces the earlier
        // class.
        if(type==0){
            throw new RuntimeException("type can not 0");
        }
        if(null==handler){
            return;
        }
        handlers.put(type,handler);
    }

    public BABaseHandler newHandler(int type){
        if(null==handlers||handlers.size()==0){
            return null;
        }
        Class<? extends BABaseHandler> handler = handlers.get(type);
        if(null==handler){
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; any failure is printed and falls
            // through to return null, the same result as an unknown type.
            return handler.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
