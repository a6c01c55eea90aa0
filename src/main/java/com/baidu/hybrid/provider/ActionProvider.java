/*
 * Keeps a registry of named actions and dispatches script calls to them. Actions are registered
 * either as ready instances in actionMap or as classes in actionClassMap. getAction prefers the
 * instance and otherwise builds one from the class with newInstance, then caches it. exec and
 * execSync look the action up and delegate to it. When a name holds an ActionVersionProxy, later
 * registrations are added into that proxy instead of replacing it, so several versions can share
 * one name.
 */
package com.baidu.hybrid.provider;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.utils.NoProguard;

import java.util.HashMap;

import org.json.JSONObject;

/** 
 * 定义脚本对原生能力调取的方法。 
 */  
public class ActionProvider implements NoProguard{
	private static final String TAG = "ActionProvider";

	public final static String SERVICE = "service"; 
	public final static String CMD = "cmd"; 
	public final static String ACTION = "action"; 
	public final static String ARGS = "args"; 
	public final static String VERSION = "apiVersion";
	public String providerName;
	/**
	 * Live instances that answer calls. An entry here wins over actionClassMap in getAction.
	 */
	private HashMap<String, BaseAction> actionMap = new HashMap<String, BaseAction>();
	/**
	 * Classes are instantiated lazily on the first getAction for their name, so each needs an
	 * accessible no-argument constructor.
	 */
	private HashMap<String, Class<? extends BaseAction>> actionClassMap = new HashMap<String, Class<? extends BaseAction>>();
	public void addAction(String _actionName,Class<? extends BaseAction> clazz){
		BaseAction exitsAction =actionMap.get(_actionName);//取得已有的action实例
		// A plain entry is replaced: the class is recorded and any cached instance is dropped, so
		// the next getAction builds from the new class instead of returning the old instance.
		if (exitsAction == null || !(exitsAction instanceof ActionVersionProxy)) {
			actionClassMap.put(_actionName, clazz);
			actionMap.remove(_actionName);
		}else{
			try {
				ActionVersionProxy versionAction = (ActionVersionProxy) exitsAction;
				// With a version proxy already stored, a fresh instance becomes the proxy's
				// default version "0". If instantiation throws, the stack trace is printed and
				// nothing is registered.
				versionAction.addAction(clazz.newInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    /**
     * For an unknown name this returns without invoking the callback.
     */
    public void exec(final HybridContainer context,String _actionName,JSONObject _jsonObject, Component host, String module, BaseAction.AsyncCallback callback){   
    	BaseAction action = getAction(_actionName);
    	if (action != null) {
    		action.doAction(context, _jsonObject, callback, host, module);
		}
    }
   
    /**
     * For an unknown name this yields NativeResponse.fail() rather than null.
     */
    public NativeResponse execSync(final HybridContainer context,String _actionName,JSONObject _jsonObject, Component host, String module) {
    	BaseAction action = getAction(_actionName);
    	if (action != null) {
    		return action.doActionSync(context, _jsonObject, host, module);
		}
    	return NativeResponse.fail();
	}
    /**
     * Returns null when neither map knows the name. It also returns null when newInstance throws;
     * in that case the exception is printed and nothing is cached.
     */
    public BaseAction getAction(String name){
    	BaseAction action = actionMap.get(name);
    	try {
        	if (action == null) {
        		if (actionClassMap.containsKey(name)) {
        			action= actionClassMap.get(name).newInstance();
        			actionMap.put(name, action);
				}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return action;
    }
    /**
     * Overwrites unconditionally, even an existing version proxy.
     */
    public void setAction(String _actionName,BaseAction _action){
        actionMap.put(_actionName, _action);
    }
    public void addAction(String _actionName,BaseAction _action){
    	BaseAction exitsAction =actionMap.get(_actionName);//取得已有的action实例
		// Preserves an existing version proxy by adding the action as its default "0" entry;
		// otherwise the new action replaces the old entry.
		if (exitsAction == null || !(exitsAction instanceof ActionVersionProxy)) {
			setAction(_actionName, _action);
		}else{
			ActionVersionProxy versionAction = (ActionVersionProxy) exitsAction;
			versionAction.addAction(_action);
		}
    }
    /**
     * 使用Action代理添加指定版本
     * @param _actionName 命令名字
     * @param _action 对应命令
     * @param _version 为空时为默认版本
     */
    public void addAction(String _actionName,BaseAction _action,String _version){
    	// getAction is used here, not actionMap, so an action registered only by class is
    	// instantiated first and can be kept as the default child of a new proxy.
    	BaseAction exitsAction =getAction(_actionName);//取得已有的action实例
    	if((exitsAction !=null&&(exitsAction instanceof ActionVersionProxy))
    		||!TextUtils.isEmpty(_version)){//当已经是版本代理或者当前指定版本时

        	ActionVersionProxy proxyAction ;
        	if(exitsAction !=null&&(exitsAction instanceof ActionVersionProxy)){
        		proxyAction =(ActionVersionProxy)exitsAction;
        	}else{
        		// Example: "share" holds plain action A, and B is added for "2.1". The new proxy
        		// gets A under "0" and B under "2.1", and the proxy is stored under "share".
        		proxyAction =new ActionVersionProxy();
        		if(exitsAction !=null){//当已经有默认Action时，使用默认的当子Action
        			proxyAction.addAction(exitsAction);
        		}
        	}
        	proxyAction.addAction(_action,_version);
        	// For an already stored proxy this puts back the same object.
        	setAction(_actionName, proxyAction);
    	}else{
        	// No proxy exists and the version is empty, so this falls back to plain registration.
        	addAction(_actionName,_action);
    	}
    }
}
