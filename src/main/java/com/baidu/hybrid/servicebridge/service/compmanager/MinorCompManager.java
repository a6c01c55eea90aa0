/*
 * Component manager for processes other than the main one, built on a ServerCompRepo and the
 * config service. Most queries and changes are sent to the main process through
 * actionService.callRemote with a Constants code. The reply is decoded, and false or null is
 * returned when it is not of the expected type. isActive, inactiveComp, inactiveComps,
 * queryActiveComp and queryServerComp keep the inherited local behaviour. Components fetched by id
 * are cached in compCache until removeComp or reset. The only calls this process accepts are sync
 * callbacks, which are handed to MinorCompSynchronizer.
 */
package com.baidu.hybrid.servicebridge.service.compmanager;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.CompSynchronizer;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.repository.ServerCompRepo;
import com.baidu.hybrid.config.CompConfigService;
import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.hybrid.utils.ThreadPool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinorCompManager extends CompManager {
    /**
     * Incoming calls from the main process arrive here, tagged with the token of the request they
     * answer.
     */
    private BasicActionService actionService = new BasicActionService(this, Constants.SERVICE_NAME) {
        @Override
        public byte[] callWithToken(String token, int actionCode, byte[] param) {
            return doAction(token, actionCode, param);
        }
    };

    private final MinorCompSynchronizer minorCompSynchronizer;

    private Map<String, Component> compCache = new HashMap<>();

    public MinorCompManager(CompConfigService compConfigService) {
        super(new ServerCompRepo(compConfigService), compConfigService);
        minorCompSynchronizer = new MinorCompSynchronizer(actionService);
    }

    /**
     * Every incoming call is treated as a sync callback, and the reply is always null.
     */
    private byte[] doAction(String token, int actionCode, byte[] param) {
        minorCompSynchronizer.doCallback(token, actionCode, param);
        return null;
    }

    @Override
    public Component activeComp(String compId) {
        // The id is resolved through queryComp, so it may come from the cache or a remote call,
        // and the result goes to the inherited Component overload.
        return activeComp(queryComp(compId));
    }

    @Override
    public void clearComponent() {
        // The reply is ignored, so this returns without reporting whether the clear succeeded.
        actionService.callRemote(Constants.ACTION_CODE_CLEAR_COMP);
    }

    @Override
    public void presetComp() {
    }

    @Override
    public boolean existComps(String compId) {
        byte[] result = actionService.callRemote(Constants.ACTION_CODE_EXITS_COMP, ObjectParser.writeValue(compId));
        Object value = ObjectParser.readValue(result);
        // A null reply or any non-Boolean value yields false.
        if (Boolean.class.isInstance(value)) {
            return (boolean)value;
        }
        return false;
    }

    public ActionService getActionService() {
        return actionService;
    }

    @Override
    public CompSynchronizer getSynchronizer() {
        // Returns the remote-backed synchronizer rather than the inherited one, so sync calls made
        // through this manager travel to the main process.
        return minorCompSynchronizer;
    }

    /**
     * These overrides only call super, so the work is done in this process and not remotely.
     */
    @Override
    public Component inactiveComp(String compId) {
        return super.inactiveComp(compId);
    }

    @Override
    public void inactiveComps() {
        super.inactiveComps();
    }

    @Override
    public boolean isActive(String compId) {
        return super.isActive(compId);
    }

    @Override
    public boolean isSyncing(String compId) {
        byte[] result = actionService.callRemote(Constants.ACTION_CODE_IS_SYNCING, ObjectParser.writeValue(compId));
        Object value = ObjectParser.readValue(result);
        if (Boolean.class.isInstance(value)) {
            return (boolean)value;
        }
        return false;
    }

    @Override
    public Component queryActiveComp(String compId) {
        return super.queryActiveComp(compId);
    }

    @Override
    public Component queryComp(String compId) {
        // A null or empty id returns null without a remote call or a cache lookup.
        if (TextUtils.isEmpty(compId)) {
            return null;
        }
        Component component = compCache.get(compId);
        // A cache hit avoids a cross-process call. Only Component replies are cached, so a failed
        // lookup is retried on the next call.
        if (component != null) {
            return component;
        }
        byte[] result = actionService.callRemote(Constants.ACTION_CODE_QUERY_COMP, ObjectParser.writeValue(compId));
        Object value = ObjectParser.readValue(result);
        if (Component.class.isInstance(value)) {
            component = (Component)value;
            compCache.put(compId, component);
        }
        return component;
    }

    @Override
    public List<Component> queryComps() {
        byte[] result = actionService.callRemote(Constants.ACTION_CODE_QUERY_COMPS);
        Object value = ObjectParser.readValue(result);
        if (List.class.isInstance(value)) {
            // The element types of the list are not checked by this cast.
            return (List<Component>)value;
        }
        return null;
    }

    @Override
    public Component queryDebugComp(String compId) {
        byte[] result = actionService.callRemote(Constants.ACTION_CODE_GET_DEBUG_COMP, ObjectParser.writeValue(compId));
        Object value = ObjectParser.readValue(result);
        if (Component.class.isInstance(value)) {
            return (Component)value;
        }
        return null;
    }

    @Override
    public Component queryServerComp(String compId) {
        return super.queryServerComp(compId);
    }

    @Override
    public void refreshComp() {
        actionService.callRemote(Constants.ACTION_CODE_REFRESH_COMP);
    }

    @Override
    public boolean removeComp(String compId) {
        // The component is deactivated locally and evicted from the cache before the remote
        // removal, so local state is cleared even when the main process replies false.
        inactiveComp(compId);
        compCache.remove(compId);
        byte[] result = actionService.callRemote(Constants.ACTION_CODE_REMOVE_COMP, ObjectParser.writeValue(compId));
        Object value = ObjectParser.readValue(result);
        if (Boolean.class.isInstance(value)) {
            return (boolean)value;
        }
        return false;
    }

    @Override
    public void reset() {
        // The cache is emptied first so no stale Component survives the inherited reset.
        compCache.clear();
        super.reset();
    }

    @Override
    public void updateUsedTime(final Component component) {
        // The update is sent on a pool thread with callRemoteW, so the caller does not wait for
        // the cross-process call.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                actionService.callRemoteW(Constants.ACTION_CODE_UPDATE_USEDTIME, ObjectParser.writeValue(component));
            }
        });
    }
}
