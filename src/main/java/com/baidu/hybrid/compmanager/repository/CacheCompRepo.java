package com.baidu.hybrid.compmanager.repository;

import com.baidu.hybrid.compmanager.CompRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for repositories that keep an in-memory map from component ID to Component, created on the
 * first cache call. Subclasses implement the CompRepo methods and use these helpers.
 */
public abstract class CacheCompRepo implements CompRepo {
	private Map<String, Component> cachedComps;
	
	public void cache(Component comp) {
		if(comp == null) {
			return;
		}
		
		if(cachedComps == null) {
			cachedComps = new HashMap<String, Component>();
		}
		
		// A component replaces any cached one with the same ID, and a null ID is stored as the
		// HashMap null key.
		cachedComps.put(comp.getID(), comp);
	}

	public List<Component> getAllCache() {
		List<Component> comps = null;
		// Returns null rather than an empty list when nothing is cached. Otherwise it returns a
		// new list of the map values in no set order.
		if(cachedComps != null && !cachedComps.isEmpty()) {
			comps = new ArrayList<Component>(cachedComps.size());
			for(Component comp : cachedComps.values()) {
				comps.add(comp);
			}
		}
		
		return comps;
		
	}
	
	public Component getCache(String compId) {
		return cachedComps == null ? null : cachedComps.get(compId);
	}
	
	public void removeAllCache() {
		cachedComps.clear();
	}
	
	public void removeCache(String compId) {
		cachedComps.remove(compId);
	}
	
	public void cache(List<Component> comps) {
		if(comps == null || comps.isEmpty()) {
			return;
		}
		
		for(Component comp : comps) {
			cache(comp);
		}
	}
}
