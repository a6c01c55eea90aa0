package com.baidu.hybrid.provider;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.utils.NoProguard;

import org.json.JSONObject;

/**
 * 定义Action操作执行基类 
 */  
public abstract class BaseAction implements NoProguard{

	public static interface AsyncCallback {
		void callback(NativeResponse response);
	}
   /**
    * The default answers through doActionSync, so an action that only implements the sync mode
    * also answers a page's asynchronous call. An action with a doAction of its own (which may call
    * this first, as PageLogAction does) gets nothing from here.
    */
   public void doAction(HybridContainer context,JSONObject jsonObject,AsyncCallback callBack,Component component, String module){
   		NativeResponse response = hasOwnDoAction() ? null : doActionSync(context, jsonObject, component, module);
   		if (response != null && callBack != null) {
   			callBack.callback(response);
   		}
   }

   private boolean hasOwnDoAction() {
	   try {
		   return getClass().getMethod("doAction", HybridContainer.class, JSONObject.class, AsyncCallback.class, Component.class, String.class).getDeclaringClass() != BaseAction.class;
	   } catch (NoSuchMethodException e) {
		   return false;
	   }
   }
   /**
    * The default returns null, which ActionProvider.execSync passes on unchanged.
    */
   public NativeResponse doActionSync(HybridContainer context,JSONObject jsonObject, Component component, String module){
	   return null;
   }

   	public boolean needStatRunloop(){
		return false;
	}
}
