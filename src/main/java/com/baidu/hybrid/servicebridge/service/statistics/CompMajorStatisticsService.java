/*
 * Exposes the statistics service to other processes. A BasicActionService named "comp.statistics"
 * decodes each call's bytes with ObjectParser and passes the action code and decoded value to
 * doMinorRequest. It then encodes the returned value as the reply. doMinorRequest unpacks the
 * value into typed arguments and calls the matching inherited event, page, flush or cookie method,
 * using the bridge's base context where one is needed. Uploads go to the logger path under the
 * statistics domain.
 */
package com.baidu.hybrid.servicebridge.service.statistics;

import android.content.Context;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.tuan.core.dataservice.mapi.BasicParamsCreator;
import com.baidu.tuan.core.statisticsservice.MalformedType;
import com.baidu.tuan.core.util.Log;

import java.util.Map;

public class CompMajorStatisticsService extends ServiceManager.MyStatisticsService {
	public static final String TAG = "CompMajorStatisticsService";

	private final BasicActionService transferService;
	/**
	 * Bridge name for these calls; the calling process has to address the same name.
	 */
	private final String serviceName                 = "comp.statistics";
	
	/**
	 * Each action code expects its own param shape. Wrong shapes raise IllegalArgumentException,
	 * which callWithToken turns into a null reply.
	 */
	private Object doMinorRequest(int actionCode, Object param) throws IllegalArgumentException {
		Log.d(TAG, "doMinorRequest actionCode " + actionCode + " param " + param);
		// Fetched on every call, though only the page, cookie and drop actions use it.
		Context baseContext = ServiceBridge.getInstance().getBaseContext();
		switch (actionCode) {
		// The event, NA log and elapse cases all expect four elements in order; the elapse ones
		// carry a Long in third place instead of a String.
		case Constants.ACTION_CODE_EVENT: {
			Object objs[] = Constants.checkObjectArray(param, 4, "ACTION_CODE_EVENT", String.class, String.class, String.class, Map.class);
			onEvent((String)objs[0], (String)objs[1], (String)objs[2], (Map)objs[3]);
		} break;
		case Constants.ACTION_CODE_EVENT_SYNC: {
			Object objs[] = Constants.checkObjectArray(param, 4, "ACTION_CODE_EVENT_SYNC", String.class, String.class, String.class, Map.class);
			onEventSync((String)objs[0], (String)objs[1], (String)objs[2], (Map)objs[3]);
		} break;
		case Constants.ACTION_CODE_LOAD_FLUSH_SYNC: {
			localFlushSync();
		} break;
		case Constants.ACTION_CODE_EVENT_NA_LOG: {
			Object objs[] = Constants.checkObjectArray(param, 4, "ACTION_CODE_EVENT_NA_LOG", String.class, String.class, String.class, Map.class);
			onEventNALog((String)objs[0], (String)objs[1], (String)objs[2], (Map)objs[3]);
		} break;
		case Constants.ACTION_CODE_EVENT_NA_LOG_SYNC: {
			Object objs[] = Constants.checkObjectArray(param, 4, "ACTION_CODE_EVENT_NA_LOG_SYNC", String.class, String.class, String.class, Map.class);
			onEventNALogSync((String)objs[0], (String)objs[1], (String)objs[2], (Map)objs[3]);
		} break;
		case Constants.ACTION_CODE_EVENT_ELAPSE: {
			Object objs[] = Constants.checkObjectArray(param, 4, "ACTION_CODE_EVENT_ELAPSE", String.class, String.class, Long.class, Map.class);
			onEventElapse((String)objs[0], (String)objs[1], (Long)objs[2], (Map)objs[3]);
		} break;
		case Constants.ACTION_CODE_EVENT_ELAPSE_NA_LOG: {
			Object objs[] = Constants.checkObjectArray(param, 4, "ACTION_CODE_EVENT_ELAPSE_NA_LOG", String.class, String.class, Long.class, Map.class);
			onEventElapseNALog((String)objs[0], (String)objs[1], (Long)objs[2], (Map)objs[3]);
		} break;
		case Constants.ACTION_CODE_PAGE_START: {
			// Page start accepts one element or four; a non-array param or any other length is
			// ignored silently rather than rejected.
			if(Object[].class.isInstance(param)){
				Object objs[] = (Object[])param;
				if(objs == null || objs.length < 1){
					break;
				}else if(objs.length == 1){
					// E.g. a one-element array goes to the String overload, and a four-element
					// array goes to the Component overload.
					onPageStart(baseContext, (String)objs[0]);
				}else if(objs.length == 4){
					onPageStart(baseContext, (Component)objs[0], (String)objs[1], (String)objs[2], (String)objs[3]);
				}
			}
		} break;
		// Same length rules as page start.
		case Constants.ACTION_CODE_PAGE_STOP: {
			if(Object[].class.isInstance(param)){
				Object objs[] = (Object[])param;
				if(objs == null || objs.length < 1){
					break;
				}else if(objs.length == 1){
					onPageStop(baseContext, (String)objs[0]);
				}else if(objs.length == 4){
					onPageStop(baseContext, (Component)objs[0], (String)objs[1], (String)objs[2], (String)objs[3]);
				}
			}
		} break;
		case Constants.ACTION_CODE_MALFORMED_LOG: {
			Object objs[] = Constants.checkObjectArray(param, 5, "ACTION_CODE_MALFORMED_LOG", MalformedType.class, String.class, String.class, Throwable.class, Map.class);
			onMalformedLog((MalformedType)objs[0], (String)objs[1], (String)objs[2], (Throwable)objs[3], (Map)objs[4]);
		} break;
		case Constants.ACTION_CODE_FLUSH: {
			flush();
		} break;
		case Constants.ACTION_CODE_CTAG_COOKIE: {
			// Unlike the page events, cookie actions reject a non-array param or a wrong length
			// with IllegalArgumentException.
			if(!Object[].class.isInstance(param))throw new IllegalArgumentException("ACTION_CODE_CTAG_COOKIE request param is not support!");
			Object objs[] = (Object[])param;
			// Length picks the overload: 4 means all Strings, 5 puts an Integer fourth, and 6 puts
			// an Integer last.
			if(objs == null || (objs.length != 5 && objs.length != 4 && objs.length != 6)){
				throw new IllegalArgumentException("ACTION_CODE_CTAG_COOKIE params count is wrong!");
			}else if(objs.length == 4){
				onCtagCookie(baseContext, (String)objs[0], (String)objs[1], (String)objs[2], (String)objs[3]);
			}else if(objs.length == 5){
				onCtagCookie(baseContext, (String)objs[0], (String)objs[1], (String)objs[2], ((Integer)objs[3]).intValue(), (String)objs[4]);
			}else if(objs.length == 6){
				onCtagCookie(baseContext, (String)objs[0], (String)objs[1], (String)objs[2], (String)objs[3], (String)objs[4], ((Integer)objs[5]).intValue());
			}
		} break;
		case Constants.ACTION_CODE_CTAG_B64_COOKIE: {
			// A bare String is accepted as well as a one- or two-element array; the early return
			// gives the same null result as the shared path.
			if(!Object[].class.isInstance(param)){
				if(String.class.isInstance(param)){
					onCtagBase64Cookie(baseContext, (String)param);
				}else{
					throw new IllegalArgumentException("ACTION_CODE_CTAG_COOKIE params count is wrong!");
				}
				return null;
			}
			Object objs[] = (Object[])param;
			if(objs == null || (objs.length != 1 && objs.length != 2)){
				throw new IllegalArgumentException("ACTION_CODE_CTAG_COOKIE params count is wrong!");
			}else if(objs.length == 1){
				onCtagBase64Cookie(baseContext, (String)objs[0]);
			}else{
				onCtagBase64Cookie(baseContext, (String)objs[0], (String)objs[1]);
			}
		} break;
		case Constants.ACTION_CODE_REMOVE_CTAG_COOKIE: {
			removeCtagCookie(baseContext);
		} break;
		case Constants.ACTION_CODE_REMOVE_COPIED_COOKIE: {
			removeCopidCookie(baseContext);
		} break;
		case Constants.ACTION_CODE_REMOVE_ENTRY_COOKIE: {
			Object objs[] = Constants.checkObjectArray(param, 1, "ACTION_CODE_REMOVE_ENTRY_COOKIE", String.class);
			removeEntryCookie(baseContext, (String)objs[0]);
		} break;
		// The two cookie getters return the cookie value, which writeValue encodes as the reply.
		case Constants.ACTION_CODE_GET_CTAG_COOKIE: {
			return getCtagCookie(baseContext);
		}
		case Constants.ACTION_CODE_GET_ENTRY_COOKIE: {
			Object objs[] = Constants.checkObjectArray(param, 1, "ACTION_CODE_GET_ENTRY_COOKIE", String.class);
			return getEntryCookie(baseContext, (String)objs[0]);
		}
		case Constants.ACTION_CODE_PAGE_DROP: {
			// Page drop ignores a non-array param; arrays of length 2 or 7 are dispatched, and any
			// other length does nothing.
			if(!Object[].class.isInstance(param))return null;
			Object objs[] = (Object[])param;
			if(objs == null || objs.length < 2){
				break;
			}else if(objs.length == 2){
				onPageDrop(baseContext, (String)objs[0], ((Long)objs[1]).longValue());
			}else if(objs.length == 7){
				onPageDrop(baseContext, (Component)objs[0], (String)objs[1], (String)objs[2], (Map)objs[3], ((Long)objs[4]).longValue(), (String)objs[5], (String)objs[6]);
			}
		}
		}
		// Actions without a result, and unknown codes, reply with whatever writeValue makes of
		// null.
		return null;
	}

	public CompMajorStatisticsService(Context context, final String appId, final BasicParamsCreator basicParamsCreator) {
		super(context, appId, basicParamsCreator);
		transferService = new BasicActionService(this, serviceName) {
			@Override
			public byte[] callWithToken(String tag, int actionCode, byte[] params) {
				// Only IllegalArgumentException is caught, from readValue or doMinorRequest; it is
				// printed, and the caller gets null bytes.
				try {
					Object param = ObjectParser.readValue(params);
					return ObjectParser.writeValue(doMinorRequest(actionCode, param));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					return null;
				}
			}
		};
	}
	
	/**
	 * 此方法用于服务提供方获取服务通信模块
	 */
	public BasicActionService getTransferService(){
		return transferService;
	}

	@Override
	public String uploadUrl() {
		// The domain is read from the ServiceManager instance on each call, so a changed domain
		// applies to the next upload.
		return ServiceManager.instance().statisticsDomain() + "/lbslogger/nuo/log";
	}
}
