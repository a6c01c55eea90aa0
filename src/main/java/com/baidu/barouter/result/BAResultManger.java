/*
 * Tracks callbacks for screens started for a result. Callers take a number from
 * generateRequestCode and register a callback under that number and the context's toString text.
 * dispatchResult later runs every callback whose number matches. removeCallback drops all entries
 * tied to one activity, and getInstance supplies the shared instance.
 */
package com.baidu.barouter.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.barouter.utils.BALogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Activity回调的管理
 */
public class BAResultManger {
    public static BAResultManger instance;

    /**
     * Holds the next request code to hand out; it starts at 1, so the first call to
     * generateRequestCode returns 1 and leaves 2.
     */
    public int requestCode=1;
    public Map<ResultKeyModel,ResultCallback> callbacks=new HashMap<>();

    public static BAResultManger getInstance(){
        if(instance==null){
            instance=new BAResultManger();
        }
        return instance;
    }

    public void addCallback(Context context,int requestCode,ResultCallback callback){
        try {
            ResultKeyModel model=new ResultKeyModel();
            model.setRequestCode(requestCode);
            // A null context throws here, the catch absorbs it, and nothing is registered.
            model.setContextName(context.toString());
            callbacks.put(model,callback);
            BALogUtils.log("------addCallBack---------"+context.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int generateRequestCode(){
        return requestCode++;
    }

    //分发通知
    public void dispatchResult(int requestCode,int resultCode,Intent intent){
        try {
            Iterator<Map.Entry<ResultKeyModel, ResultCallback>> iterator = callbacks.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<ResultKeyModel, ResultCallback> next = iterator.next();
                ResultKeyModel key = next.getKey();
                // Matches on request code alone, whatever context registered it; callbacks stay
                // registered after they run.
                if(key.getRequestCode()==requestCode){
                    ResultCallback callback=next.getValue();
                    if(callback!=null){
                        callback.onResult(resultCode,intent);
                    }
                }
            }
        }catch (Exception e){
            // An exception from one callback ends the loop, so later matches for the same code are
            // not called.
            e.printStackTrace();
        }
    }

    //移除缓存
    public void removeCallback(Activity activity){
        try {
            String flag=activity.toString();
            ResultKeyModel removeModel=null;
            Iterator<Map.Entry<ResultKeyModel, ResultCallback>> iterator = callbacks.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<ResultKeyModel, ResultCallback> next = iterator.next();
                ResultKeyModel key = next.getKey();
                if(flag.equals(key.getContextName())){
                // The loop stops before anything is removed, because removing from the map during
                // this iteration would break the iterator.
                removeModel=key;
                break;
                }
            }
            if(removeModel!=null){
                callbacks.remove(removeModel);
                // Each call removes one match and then recurses, so every entry for this activity
                // is removed, with one fresh scan per entry.
                removeCallback(activity);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
