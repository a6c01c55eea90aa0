/*
 * Main-process component manager whose action service receives coded requests from other
 * processes, decodes each serialized parameter with ObjectParser, runs the matching inherited
 * CompManager operation and serializes the result as the reply. Codes that doAction does not
 * handle go to MajorCompSynchronizer. That synchronizer wraps the inherited synchronizer and
 * shares this same action service, so sync callbacks can be pushed back to the requesting process
 * by token. The action service is a field initializer, so it is already set once super() returns
 * and before the synchronizer is built.
 */
package com.baidu.hybrid.servicebridge.service.compmanager;

import android.content.Context;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.commonres.CommonResFileManager;
import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.config.CompConfigService;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.util.Log;

public class MajorCompManager extends CompManager {
    public static final String TAG = "MajorCompManager";

    /**
     * Every incoming call on this service, with its token, is routed into doAction.
     */
    private BasicActionService actionService = new BasicActionService(this, Constants.SERVICE_NAME) {

        @Override
        public byte[] callWithToken(String token, int actionCode, byte[] param) {
            return doAction(token, actionCode, param);
        }
    };
    private final MajorCompSynchronizer majorCompSynchronizer;

    public MajorCompManager(Context context, CompConfigService compConfigService,
                            StatisticsService statisticsService) {
        super(context, compConfigService, statisticsService);
        // Java runs field initializers right after super() returns, so actionService is non-null
        // here and the synchronizer can use it to send callbacks.
        majorCompSynchronizer = new MajorCompSynchronizer(actionService, super.getSynchronizer());
    }

    /**
     * Returns the serialized result, or null when the action has no result or the decoded
     * parameter has the wrong type; for example, code IS_ACTIVE with the bytes of "home" calls
     * isActive("home") and replies with the serialized boolean.
     */
    private byte[] doAction(String token, int actionCode, byte[] param) {
        Log.d(TAG, "do action " + actionCode + " param " + param);
        switch (actionCode) {
            case Constants.ACTION_CODE_IS_ACTIVE: {
                // Each String-keyed case follows this pattern: a non-String value falls through to
                // break, so the caller receives a null reply.
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(isActive((String)readParam));
                }
                break;
            }
            case Constants.ACTION_CODE_QUERY_ACTIVE_COMP: {
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(queryActiveComp((String)readParam));
                }
                break;
            }
            case Constants.ACTION_CODE_ACTIVE_COMP: {
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(activeComp((String)readParam));
                }
                break;
            }
            case Constants.ACTION_CODE_IN_ACTIVE_COMP: {
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(inactiveComp((String)readParam));
                }
                break;
            }
            // Actions without a result, such as this one, CLEAR_COMP and REFRESH_COMP, ignore
            // param and reply null.
            case Constants.ACTION_CODE_IN_ACTIVE_COMPS:
                inactiveComps();
                break;
            case Constants.ACTION_CODE_EXITS_COMP: {
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(existComps((String)readParam));
                }
                break;
            }
            case Constants.ACTION_CODE_CLEAR_COMP:
                clearComponent();
                break;
            case Constants.ACTION_CODE_QUERY_COMP: {
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(queryComp((String)readParam));
                }
                break;
            }
            case Constants.ACTION_CODE_GET_DEBUG_COMP: {
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(queryDebugComp((String)readParam));
                }
                break;
            }
            // The caller sends a zero-length param here, so it is not decoded.
            case Constants.ACTION_CODE_QUERY_COMPS:
                return ObjectParser.writeValue(queryComps());
            case Constants.ACTION_CODE_REMOVE_COMP: {
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(removeComp((String)readParam));
                } else {
                    // Unlike the other String cases, a bad parameter yields a serialized false
                    // rather than null, so the caller always decodes a Boolean.
                    return ObjectParser.writeValue(false);
                }
            }
            case Constants.ACTION_CODE_QUERY_SERVER_COMP: {
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(queryServerComp((String)readParam));
                }
                break;
            }
            case Constants.ACTION_CODE_IS_SYNCING: {
                Object readParam = ObjectParser.readValue(param);
                if (String.class.isInstance(readParam)) {
                    return ObjectParser.writeValue(isSyncing((String)readParam));
                }
                break;
            }
            // presetComp runs only inside the completion callback, after common resources have
            // been assembled, whether or not that succeeded; the null reply is sent without
            // waiting for it.
            case Constants.ACTION_CODE_PRESET_COMP:
                CommonResFileManager.instance().assembleCommonRes(HybridAPI.getApplication(),
                        new CommonResFileManager.CommonResComplete() {
                            @Override
                            public void result(boolean success) {
                                MajorCompManager.this.presetComp();
                            }
                        });
                break;
            case Constants.ACTION_CODE_REFRESH_COMP:
                refreshComp();
                break;
            case Constants.ACTION_CODE_UPDATE_USEDTIME: {
                Object readParam = ObjectParser.readValue(param);
                // This action expects a Component rather than a String, and it always replies
                // null.
                if (Component.class.isInstance(readParam)) {
                    updateUsedTime((Component)readParam);
                }
                break;
            }
            default:
                // The sync codes and any unknown code go to the synchronizer, which returns null
                // for codes it does not handle.
                return majorCompSynchronizer.doCall(token, actionCode, param);
        }
        return null;
    }

    public BasicActionService getActionService() {
        return actionService;
    }
}
