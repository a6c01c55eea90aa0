/*
 * Keeps an in-memory map from component ID to Component for the components currently marked
 * active. The map is created only on the first put, so every read treats a null map as empty.
 */
package com.baidu.hybrid.compmanager;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;

import java.util.HashMap;
import java.util.Map;

class ActiveCompPool {
	
	private Map<String, Component> activiedComps;

	public ActiveCompPool() {
	}

	public boolean exist(String compId) {
		return activiedComps == null ? false : activiedComps.containsKey(compId);
	}
	
	public Component get(String compId) {
		if(TextUtils.isEmpty(compId)) {
			return null;
		}
		
		return activiedComps == null ? null : activiedComps.get(compId);
	}
	
	public void put(Component activeComp) {
		// Components with a null or empty ID are dropped silently, and a later put with the same
		// ID replaces the earlier entry.
		if(activeComp == null || TextUtils.isEmpty(activeComp.getID())) {
			return;
		}
		if(activiedComps == null) {
			activiedComps = new HashMap<String, Component>();			
		}
		
		activiedComps.put(activeComp.getID(), activeComp);
	}
	
	public Component remove(String compId) {
		if(TextUtils.isEmpty(compId)) {
			return null;
		}
		
		return activiedComps == null ? null : activiedComps.remove(compId);
	}
	
	public void removeAll() {
		if(activiedComps != null) {
			activiedComps.clear();
		}
	}

}
