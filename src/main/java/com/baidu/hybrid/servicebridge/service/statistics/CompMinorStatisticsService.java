/*
 * Implements the component statistics interface by forwarding every call over a cross-process
 * bridge endpoint instead of recording anything locally. Each method sends an action code from
 * Constants plus its arguments through transferService. Flush, cookie and synchronous-event calls
 * use callRemoteW, and two of them read back its result. Most event and page calls use
 * callRemoteWAsync and ignore any result. Context arguments are never sent. Every event variant
 * that takes extData first adds a "process" entry holding the process name captured when the
 * object was built.
 */
package com.baidu.hybrid.servicebridge.service.statistics;

import android.content.Context;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.service.CompStatisticsService;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.tuan.core.statisticsservice.MalformedType;

import java.util.HashMap;
import java.util.Map;

public class CompMinorStatisticsService implements CompStatisticsService {

    public static final String TAG = "CompMinorStatisticsService";
    private final String serviceName = "comp.statistics";
    /**
     * The bridge endpoint named "comp.statistics", owned by this object, through which every
     * method below sends its call. Overriding callWithToken to throw IllegalAccessError makes any
     * call that arrives at this endpoint fail instead of being served.
     */
    private final BasicActionService transferService = new BasicActionService(CompMinorStatisticsService.this, serviceName) {
        @Override
        public byte[] callWithToken(String name, int action, byte[] bytes) {
            throw new IllegalAccessError();
        }
    };
    /**
     * Starts as the empty string and is set at most once, in the constructor. It is the value
     * stored under "process" in every extData map sent.
     */
    private String processName = "";

    public CompMinorStatisticsService() {
        // When no ServiceBridge instance exists at construction time the name stays "" for the
        // object's lifetime, and later events carry an empty process value.
        if (ServiceBridge.getInstance() != null) {
            processName = ServiceBridge.getInstance().getProcessName();
        }
    }

    /**
     * CompStatisticsServiceGetter hands out this endpoint, not the service object itself, in
     * processes other than the main one.
     */
    public BasicActionService getTransferService() {
        return transferService;
    }

    @Override
    public void localFlushSync() {
        transferService.callRemoteW(Constants.ACTION_CODE_LOAD_FLUSH_SYNC);
    }

    /**
     * The three onCtagCookie overloads all send ACTION_CODE_CTAG_COOKIE, so on the wire they
     * differ only by argument count and order. This one sends five values with the int fourth, the
     * next sends six with the int last, and the third sends four strings.
     */
    @Override
    public void onCtagCookie(Context context, String part1, String part2, String part3, int flag, String part4) {
        transferService.callRemoteW(Constants.ACTION_CODE_CTAG_COOKIE, part1, part2, part3, flag, part4);
    }

    @Override
    public void onCtagCookie(Context context, String part1, String part2, String part3, String part4, String part5, int flag) {
        transferService.callRemoteW(Constants.ACTION_CODE_CTAG_COOKIE, part1, part2, part3, part4, part5, flag);
    }

    @Override
    public void onCtagCookie(Context context, String part1, String part2, String part3, String part4) {
        transferService.callRemoteW(Constants.ACTION_CODE_CTAG_COOKIE, part1, part2, part3, part4);
    }

    @Override
    public void onCtagBase64Cookie(Context context, String base64Cookie) {
        transferService.callRemoteW(Constants.ACTION_CODE_CTAG_B64_COOKIE, base64Cookie);
    }

    @Override
    public void onCtagBase64Cookie(Context context, String base64Cookie, String extra) {
        transferService.callRemoteW(Constants.ACTION_CODE_CTAG_B64_COOKIE, base64Cookie, extra);
    }

    @Override
    public void removeCtagCookie(Context context) {
        transferService.callRemoteW(Constants.ACTION_CODE_REMOVE_CTAG_COOKIE);
    }

    @Override
    public void removeCopidCookie(Context context) {
        transferService.callRemoteW(Constants.ACTION_CODE_REMOVE_COPIED_COOKIE);
    }

    @Override
    public void removeEntryCookie(Context context, String entry) {
        transferService.callRemoteW(Constants.ACTION_CODE_REMOVE_ENTRY_COOKIE, entry);
    }
    /**
     * Only a String result is returned. A null reply or any other type yields null, so callers
     * cannot tell a missing cookie from a reply of the wrong type.
     */
    @Override
    public String getEntryCookie(Context context, String entry) {
        final Class<?> clsString = String.class;
        Object result = transferService.callRemoteW(Constants.ACTION_CODE_GET_ENTRY_COOKIE, entry);
        if (clsString.isInstance(result)) {
            return (String) result;
        }
        return null;
    }

    @Override
    public String getCtagCookie(Context context) {
        final Class<?> clsString = String.class;
        Object result = transferService.callRemoteW(Constants.ACTION_CODE_GET_CTAG_COOKIE);
        if (clsString.isInstance(result)) {
            return (String) result;
        }
        return null;
    }

    /**
     * A null extData is replaced by a new map so the "process" entry can always be added. A map
     * supplied by the caller is modified in place and still holds the "process" key after the
     * call. For example, {"k":1} becomes {"k":1, "process":<processName>}.
     */
    @Override
    public void onEvent(String eventId, String eventLabel, String eventValue, Map<String, Object> extData) {
        if (extData == null) {
            extData = new HashMap<String,Object>();
        }
        extData.put("process", this.processName);
        // The async variant is used here, while onEventSync below sends ACTION_CODE_EVENT_SYNC
        // through callRemoteW.
        transferService.callRemoteWAsync(Constants.ACTION_CODE_EVENT, eventId, eventLabel, eventValue, extData);
    }

    @Override
    public void onEventSync(String eventId, String eventLabel, String eventValue, Map<String, Object> extData) {
        if (extData == null) {
            extData = new HashMap<String,Object>();
        }
        extData.put("process", this.processName);
        transferService.callRemoteW(Constants.ACTION_CODE_EVENT_SYNC, eventId, eventLabel, eventValue, extData);
    }

    @Override
    public void onEventNALog(String eventId, String eventLabel, String eventValue, Map<String, Object> extData) {
        if (extData == null) {
            extData = new HashMap<String,Object>();
        }
        extData.put("process", this.processName);
        transferService.callRemoteWAsync(Constants.ACTION_CODE_EVENT_NA_LOG, eventId, eventLabel, eventValue, extData);
    }

    @Override
    public void onEventNALogSync(String eventId, String eventLabel, String eventValue, Map<String, Object> extData) {
        if (extData == null) {
            extData = new HashMap<String,Object>();
        }
        extData.put("process", this.processName);
        transferService.callRemoteWAsync(Constants.ACTION_CODE_EVENT_NA_LOG_SYNC, eventId, eventLabel, eventValue, extData);
    }

    @Override
    public void onEventElapse(String eventId, String eventLabel, long l, Map<String, Object> extData) {
        if (extData == null) {
            extData = new HashMap<String,Object>();
        }
        extData.put("process", this.processName);
        transferService.callRemoteWAsync(Constants.ACTION_CODE_EVENT_ELAPSE, eventId, eventLabel, l, extData);
    }

    @Override
    public void onEventElapseNALog(String eventId, String eventLabel, long l, Map<String, Object> extData) {
        if (extData == null) {
            extData = new HashMap<String,Object>();
        }
        extData.put("process", this.processName);
        transferService.callRemoteWAsync(Constants.ACTION_CODE_EVENT_ELAPSE_NA_LOG, eventId, eventLabel, l, extData);
    }

    /**
     * This short form sends only the page identity. The longer overload further down sends
     * component, module and path under the same ACTION_CODE_PAGE_START, so the two differ only in
     * argument count.
     */
    @Override
    public void onPageStart(Context context, String pageIdentity) {
        transferService.callRemoteWAsync(Constants.ACTION_CODE_PAGE_START, pageIdentity);
    }

    @Override
    public void onPageStop(Context context, String pageIdentity) {
        transferService.callRemoteWAsync(Constants.ACTION_CODE_PAGE_STOP, pageIdentity);
    }

    /**
     * The Throwable itself is passed as an argument, along with the type, tag, message and the
     * extData map carrying the "process" entry.
     */
    @Override
    public void onMalformedLog(MalformedType malformedType, String tag, String message, Throwable throwable, Map<String, Object> extData) {
        if (extData == null) {
            extData = new HashMap<String,Object>();
        }
        extData.put("process", this.processName);
        transferService.callRemoteWAsync(Constants.ACTION_CODE_MALFORMED_LOG, malformedType, tag, message, throwable, extData);
    }

    /**
     * Like localFlushSync, flush goes through callRemoteW rather than the async call used for
     * event reporting.
     */
    @Override
    public void flush() {
        transferService.callRemoteW(Constants.ACTION_CODE_FLUSH);
    }

    @Override
    public void onPageStart(Context context, Component component, String moduleName, String pagePath, String pageIdentity) {
        transferService.callRemoteWAsync(Constants.ACTION_CODE_PAGE_START, component, moduleName, pagePath, pageIdentity);
    }

    @Override
    public void onPageStop(Context context, Component component, String moduleName, String pagePath, String pageIdentity) {
        transferService.callRemoteWAsync(Constants.ACTION_CODE_PAGE_STOP, component, moduleName, pagePath, pageIdentity);
    }

    /**
     * Both onPageDrop overloads share ACTION_CODE_PAGE_DROP. This one sends two values (module
     * name and reason), and the other sends seven.
     */
    @Override
    public void onPageDrop(Context context, String moduleName, long reason) {
        transferService.callRemoteWAsync(Constants.ACTION_CODE_PAGE_DROP, moduleName, reason);
    }

    @Override
    public void onPageDrop(Context context, Component component, String moduleName, String pagePath, Map<String, Object> pageInfo, long reason, String moduleParams, String entrance) {
        transferService.callRemoteWAsync(Constants.ACTION_CODE_PAGE_DROP, component, moduleName, pagePath, pageInfo, reason, moduleParams, entrance);
    }
}
