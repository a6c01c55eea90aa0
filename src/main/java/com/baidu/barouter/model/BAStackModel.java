/*
 * Keeps a named stack of activities that starts with the activity given to the constructor.
 */
package com.baidu.barouter.model;

import android.app.Activity;

import java.util.Stack;

public class BAStackModel {
    public String name;
    public Stack<Activity> activities=new Stack<>();

    public BAStackModel(String name,Activity activity){
        this.name=name;
        activities.push(activity);
    }

    public String getName() {
        return name;
    }

    public int getActivityCount() {
        return activities.size();
    }

    public Activity popActivity(){
        // Checks the size first, so an empty stack returns null instead of throwing
        // EmptyStackException.
        if(activities.size()==0){
            return null;
        }
        return activities.pop();
    }

    public void pushActivity(Activity activity){
        activities.push(activity);
    }

    public boolean removeActivity(Activity activity){
        if(activities.size()==0){
            return false;
        }
        // Removes the first matching entry counted from the bottom of the stack and reports
        // whether one was found.
        return activities.remove(activity);
    }
}
