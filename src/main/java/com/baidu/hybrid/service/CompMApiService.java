/*
 * Decides whether a component API response carries a server error, returning an MApiMsg for an
 * error and null for success, and records the server time and server log ID along the way. A
 * request that has its own result parser is judged by that parser; otherwise a null result is an
 * error, a BaseNetBean is read from its fields, and anything else is read as JSON. It also sets
 * the paging parameter name and inherits the report-host statistics filter from its parent.
 */
package com.baidu.hybrid.service;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.mapi.BasicParamsCreator;
import com.baidu.tuan.core.dataservice.mapi.MApiMsg;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiResultParser;
import com.baidu.tuan.core.dataservice.mapi.bean.BaseNetBean;
import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiService;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.util.DateUtil;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.Profiler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CompMApiService extends BaseCompMApiService {
    private static final String TAG = CompMApiService.class.getSimpleName();


    public CompMApiService(Context context, String cacheDirName, BasicParamsCreator basicParamsCreator,
                           StatisticsService statisticsService) {
        super(context, cacheDirName, basicParamsCreator, statisticsService);
    }

    @Override
    public MApiMsg getErrorMsg(Request request, Object result) {
        MApiMsg mApiMsg = null;
        //错误码
        long errNo = 0;
        // Start time for the parse-cost figure that is written to the log.
        long beginError = SystemClock.elapsedRealtime();
        if (Profiler.sEnable) {
            Profiler.beginSection("CompMApiService.getErrorMsg " + Profiler.shortName(request));
        }

        // The session receives the server log ID when one is found; without a session that step is
        // skipped.
        DefaultMApiService.Session session = getSession(request);

        // When the request has a parser, that parser alone decides the outcome and the paths below
        // are not tried; a request without a parser falls through to them.
        if (request != null && request instanceof MApiRequest) {
            MApiRequest apiRequest = (MApiRequest) request;
            MApiResultParser parser = apiRequest.parser();
            if (parser != null) {
                long request_time = parser.getTimestamp(apiRequest, result);
                // Only a positive timestamp updates the server time.
                if (request_time > 0)
                    DateUtil.setServerTime(request_time);
                long logId = parser.getServerLogId(apiRequest, result);
                if (session != null)
                    session.serverLogId = logId;
                errNo = parser.getErrorCode(apiRequest, result);
                mApiMsg = new MApiMsg(errNo, parser.getErrorMsg(apiRequest, result));

                long endError = SystemClock.elapsedRealtime();
                long costError = endError - beginError;
                Log.i(TAG, "getErrorMsg url: " + request.url() + " cost: " + costError + "ms");
                // Errno 0 means success and yields null instead of a message.
                if (errNo == 0) {
                    if (Profiler.sEnable) {
                        Profiler.endSection("CompMApiService.getErrorMsg " + Profiler.shortName(request));
                    }
                    return null;
                }
                if (Profiler.sEnable) {
                    Profiler.endSection("CompMApiService.getErrorMsg " + Profiler.shortName(request));
                }
                return mApiMsg;
            }
        }

        // A null result is reported as error -2.
        if (result == null) {
            mApiMsg = new MApiMsg(-2, "result is null!");
            if (Profiler.sEnable) {
                Profiler.endSection("CompMApiService.getErrorMsg " + Profiler.shortName(request));
            }
            return mApiMsg;
        } else if (BaseNetBean.class.isInstance(result)) {
            BaseNetBean baseNetBean = (BaseNetBean) result;
            DateUtil.setServerTime(baseNetBean.timestamp);
            long logId = baseNetBean.serverlogid;
            if (session != null)
                session.serverLogId = logId;
            String errorMsg;
            errNo = baseNetBean.errno;
            // The message prefers msg and falls back to errmsg when msg is empty.
            if (TextUtils.isEmpty(baseNetBean.msg)) {
                errorMsg = baseNetBean.errmsg;
            } else {
                errorMsg = baseNetBean.msg;
            }
            long endError = SystemClock.elapsedRealtime();
            long costError = endError - beginError;
            Log.i(TAG, "BaseNetBean Parse: " + result.getClass().getSimpleName() + " cost: " + costError + "ms");
            // A nonzero errno becomes the error; otherwise null signals success.
            if (errNo != 0) {
                mApiMsg = new MApiMsg(errNo, errorMsg);
                if (Profiler.sEnable) {
                    Profiler.endSection("CompMApiService.getErrorMsg " + Profiler.shortName(request));
                }
                return mApiMsg;
            } else {
                return null;
            }
        }

        JsonElement jsonElement = null;

        // A result that is not already a JsonObject is turned into text and parsed; a parse
        // failure is logged and handled like non-JSON.
        if (result instanceof JsonObject) {
            jsonElement = (JsonObject) result;
        } else {
            CompMApiSkipDataParser parser = new CompMApiSkipDataParser();
            try {
                jsonElement = parser.parse(result.toString());
            } catch (Exception e) {
                Log.w(TAG, "Parse result to json failed", e);
                jsonElement = null;
            }
        }


        // Arrays, primitives and unparseable results are not judged here and count as no error.
        if (jsonElement == null || !(jsonElement instanceof JsonObject)) { // if is not json object just return null
            return null;
        }

        try {
            JsonObject jsonObject = (JsonObject) jsonElement;
            // Each field is optional; a missing errno leaves errNo at 0.
            if (jsonObject.has("timestamp")) {
                DateUtil.setServerTime(jsonObject.get("timestamp").getAsLong());
            }
            if (jsonObject.has("serverlogid")) {
                long logId = jsonObject.get("serverlogid").getAsLong();
                if (session != null)
                    session.serverLogId = logId;
            }
            String errorMsg = null;
            if (jsonObject.has("errno")) {
                errNo = jsonObject.get("errno").getAsLong();
            }
            if (jsonObject.has("msg")) {
                errorMsg = jsonObject.get("msg").getAsString();
            }

            // errno 为 0 时再检查 result 中的 error
            if (0 == errNo) {
                // A nested result.error counts only when the top-level errno is 0; for example
                // {"errno":0,"result":{"error":5}} gives error 5 with a null message, while a
                // failure to read it is logged and leaves errno at 0.
                try {
                    JsonObject resultObject = jsonObject.getAsJsonObject("result");
                    if (resultObject != null && resultObject.has("error")) {
                        errNo = resultObject.get("error").getAsLong();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }

            long end = SystemClock.elapsedRealtime();
            long l = end - beginError;
            // Logs the cost only when the log level is below Integer.MAX_VALUE.
            if (Log.LEVEL < Integer.MAX_VALUE) {
                Log.i(TAG, "getErrorMsg cost: " + l + "ms, url:" + request.url());
            }

            if (0 != errNo) {
                mApiMsg = new MApiMsg(errNo, errorMsg);
                if (Profiler.sEnable) {
                    Profiler.endSection("CompMApiService.getErrorMsg " + Profiler.shortName(request));
                }
                return mApiMsg;
            } else {
                if (Profiler.sEnable) {
                    Profiler.endSection("CompMApiService.getErrorMsg " + Profiler.shortName(request));
                }
                return null;
            }
        } catch (Exception e) {
            // Any failure reading these fields, such as an errno that is not a number, is reported
            // as error -1 carrying the exception text.
            Log.w(TAG, "Parse api message(errno & msg) failed", e);
            if (Profiler.sEnable) {
                Profiler.endSection("CompMApiService.getErrorMsg " + Profiler.shortName(request));
            }
            return new MApiMsg(-1, e.toString());
        }
    }

    // 添加自定义的 page_idx
    @Override
    public String getNextPageParam() {
        // Supplies "page_idx" as the paging parameter name in place of the inherited one.
        return "page_idx";
    }

}
