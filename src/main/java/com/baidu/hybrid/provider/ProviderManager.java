/*
 * Keeps the process-wide registry that maps a provider name such as "page" or "http" to an
 * ActionProvider. A name is registered either as a class, instantiated lazily on the first
 * getProvider, or as a ready instance, and every stored instance passes through the optional
 * ProviderProxyPolicy. instance() returns null until init has run. Custom providers added before
 * init are held in a static map and registered at the end of init, after the built-in names, so a
 * custom entry with a built-in name replaces it.
 */
package com.baidu.hybrid.provider;

import com.baidu.hybrid.provider.cardprovider.CardProvider;
import com.baidu.hybrid.provider.device.DeviceProvider;
import com.baidu.hybrid.provider.env.EnvProvider;
import com.baidu.hybrid.provider.hardware.HardWareProvider;
import com.baidu.hybrid.provider.http.HttpProvider;
import com.baidu.hybrid.provider.localstorage.LocalStorageprovider;
import com.baidu.hybrid.provider.page.PageProvider;
import com.baidu.hybrid.provider.prehttp.PreHttpProviderV2;
import com.baidu.hybrid.provider.statistic.StatisticProvider;
import com.baidu.hybrid.provider.ui.UIProvider;
import com.baidu.hybrid.utils.NoProguard;

import java.util.HashMap;
import java.util.Iterator;

public class ProviderManager implements NoProguard {

    /**
     * Applied when an instance is stored, not when a class is registered, so lazily created
     * providers get the policy current at creation time.
     */
    private ProviderProxyPolicy proxyPolicy;
    /**
     * Instances already created or supplied, keyed by name; getProvider checks this map before
     * providerClassMap.
     */
    private HashMap<String,ActionProvider> providerMap = new HashMap<String,ActionProvider>();
    /**
     * Classes awaiting lazy instantiation; entries stay here after an instance is made.
     */
    private HashMap<String,Class<? extends ActionProvider>> providerClassMap = new HashMap<String,Class<? extends ActionProvider>>();
    private static ProviderManager instance;

    /**
     * Custom provider classes registered before init; addCustomerPro drains and clears it.
     */
    private static HashMap<String,Class<? extends ActionProvider>> customerProMap;

    private static void addCustomerPro(ProviderManager manager) {
        if (customerProMap == null || customerProMap.size() == 0) {
            return;
        }

        Iterator<String> it = customerProMap.keySet().iterator();
        while (it.hasNext()) {
            String json = it.next();
            // Entries with a null name or class are skipped.
            if (json != null && customerProMap.get(json) != null) {
                manager.setProvider(json, customerProMap.get(json));
            }
        }
        customerProMap.clear();
    }

    public static void addCustomerProvider(String name, Class<? extends ActionProvider> clazz) {
        // Before init there is no manager yet, so the class is held; a later registration under
        // the same name replaces the held one.
        if (instance == null) {
            // 尚未初始化时先暂存，init时统一注册
            if (customerProMap == null) {
                customerProMap = new HashMap<String, Class<? extends ActionProvider>>();
            }
            customerProMap.put(name, clazz);
            return;
        }
        instance.setProvider(name, clazz);
    }

    /**
     * 初始化
     */
    public static void init(ProviderProxyPolicy proxyPolicy) {
        // A second init reuses the instance and re-registers the built-in classes, which drops
        // their cached instances and overrides any same-named provider added since the previous
        // init.
        if (null == instance) {
            instance = new ProviderManager();
        }

        instance.proxyPolicy = proxyPolicy;
        instance.setProvider("page", PageProvider.class);
        instance.setProvider("env", EnvProvider.class);
        instance.setProvider("hardware", HardWareProvider.class);
        instance.setProvider("http", HttpProvider.class);
        instance.setProvider("localStorage", LocalStorageprovider.class);
        instance.setProvider("utils", StatisticProvider.class);
        instance.setProvider("ui", UIProvider.class);
        instance.setProvider("device", DeviceProvider.class);
        instance.setProvider("card", CardProvider.class);
        instance.setProvider("prehttpv2", PreHttpProviderV2.class);
        addCustomerPro(instance);
    }

    private ProviderManager() {
       if (customerProMap == null) {
           customerProMap = new HashMap<String, Class<? extends ActionProvider>>();
       }
    }

    /**
     * 获取实例
     */
    public static ProviderManager instance(){
        return instance;
    }

    /**
     * 获取指定方法的provider
     */
    public ActionProvider getProvider(String name){
        // Example: the first getProvider("http") finds no instance, creates HttpProvider through
        // its no-arg constructor, stores it (possibly proxied) and returns the stored object;
        // later calls return that same object.
        ActionProvider provider = providerMap.get(name);
        if(provider == null){
            try {
                if(providerClassMap.containsKey(name)){
                    provider = providerClassMap.get(name).newInstance();
                    setProvider(name,provider);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Reads the map again so the caller gets the proxy whenever the policy wrapped the new
        // instance.
        return providerMap.get(name);
    }

    /**
     * 为provider设置指定action
     * @param method provider类型
     * @param action 接口名称
     * @param call 接口调用
     */
    public void setAction(String method,String action,BaseAction call){
        if(method == null || action == null || call == null){
            return;
        }

        // A name with neither an instance nor a class gets a plain ActionProvider so that actions
        // can be attached to it.
        ActionProvider provider = getProvider(method);
        if(provider == null){
            provider = new ActionProvider();
            setProvider(method,provider);
        }

        provider.setAction(action,call);
    }

    /**
     * 按类型设置provider
     * @param method 指定类型
     * @param clazz  ActionProvider实现类
     */
    public void setProvider(String method,Class<? extends ActionProvider> clazz){
        // Dropping the cached instance makes the next getProvider build one from the new class.
        providerClassMap.put(method,clazz);
        providerMap.remove(method);
    }

    /**
     * 为指定类型设置provider对象
     * @param method 指定类型
     * @param provider  provider实现类
     */
    public void setProvider(String method,ActionProvider provider){
        // A null provider is ignored, and a null proxy from the policy keeps the original.
        if(provider != null){
            if(proxyPolicy != null){
                ActionProviderProxy proxy = proxyPolicy.proxy(method, provider);
                if(proxy != null){
                    provider = proxy;
                }
            }
            providerMap.put(method,provider);
        }
    }

    /**
     * 设置所有provider
     * @param providerMap 类型-provider
     */
    public void setProvider(HashMap<String,ActionProvider> providerMap){
        // Entries with a null key or value are skipped; every other entry goes through the
        // instance overload and so through the proxy policy.
        if(providerMap != null){
            Iterator<String> it = providerMap.keySet().iterator();
            while (it.hasNext()) {
                String json = it.next();
                if(json != null && providerMap.get(json) != null){
                    setProvider(json,providerMap.get(json));
                }
            }
        }
    }

}
