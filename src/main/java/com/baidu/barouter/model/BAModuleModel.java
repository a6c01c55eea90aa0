/*
 * Records one module: its name, its main class, its intercepts and the pages registered under it,
 * keyed by registration name in insertion order. registerPage builds each page and may bind it to
 * a config; the add methods wrap registerPage, and the aliased form also attaches extra names. A
 * page whose class equals the module class becomes the default page, which getPage returns when it
 * is asked for an empty name.
 */
package com.baidu.barouter.model;

import android.text.TextUtils;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.intercept.BABaseIntercept;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 各组件信息
 */
public class BAModuleModel {
    public String moduleName;
    public Class moduleClass;
    public BAModulePage defaultPage;
    public BAActivityAnim activityAnim;
    public ArrayList<BABaseIntercept> intercepts;
    public int type;
    public Map<String,BAModulePage> pages;

    public BAModuleModel(String moduleName,Class moduleClass){
        this.moduleName=moduleName;
        this.moduleClass=moduleClass;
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

    public void addIntercepts(List<BABaseIntercept> intercepts){
        if(null==intercepts||intercepts.size()==0){
            return;
        }
        if(null==this.intercepts){
            this.intercepts=new ArrayList<>();
        }
        // Appends the given items to this model's own list; a null or empty argument leaves the
        // field untouched, so it may still be null.
        this.intercepts.addAll(intercepts);
    }

    public BAModulePage addPage(String name, Class page){
        BAModulePage basePage = registerPage(name, page, null);
        return basePage;
    }

    public BAModulePage addPageWithAliases(String name, Class page, BABaseConfig config, String... alias){
        BAModulePage pageModel = registerPage(name, page, config);
        // registerPage keeps only the first page whose class matches, but this line reassigns
        // defaultPage on every call, so the last aliased registration of the module class wins.
        if(page==moduleClass){
            defaultPage=pageModel;
        }
        if(null!=pageModel){
            pageModel.addNames(alias);
        }
        return pageModel;
    }

    public BAModulePage addAliasedPage(String name, Class page, String... alias){
        BAModulePage basePage = addPageWithAliases(name, page, null, alias);
        return basePage;
    }

    public BAModulePage registerPage(String name, Class page, BABaseConfig config){
        if(null==page||TextUtils.isEmpty(name)){
            return null;
        }
        if(null==pages){
            pages=new LinkedHashMap<>();
        }
        BAModulePage pageModel = new BAModulePage();
        pageModel.setName(name);
        pageModel.setPageClass(page);
        if(null!=config){
            // The config receives a null module together with the new page.
            config.bindModule(null,pageModel);
        }
        if(page==moduleClass&&defaultPage==null){
            defaultPage=pageModel;
        }
        // A second page with the same name replaces the first in the map.
        pages.put(name,pageModel);
        return pageModel;
    }

    public ArrayList<BABaseIntercept> getIntercepts(){
        return intercepts;
    }

    public int getType(){
        return type;
    }

    public BAModulePage getPage(String pageName){
        if(null==pages){
            return null;
        }
        //这里处理为pageName是null时需要取出moduleclass中的page
        if(TextUtils.isEmpty(pageName)){
            return defaultPage;
        }
        // Looks up by registration name only; this does not search the alias names held on each
        // page.
        return pages.get(pageName);
    }
}
