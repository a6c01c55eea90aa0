/*
 * Declares the Retrofit endpoints that PAASAccountRequest calls. The paths begin with "./", so
 * they resolve relative to the base URL's path. Each reply is a BaseAccountResponse whose result
 * type depends on the endpoint. Calls made after the session key is obtained carry the session id
 * in a sid header, and the two POSTs send their parameter maps as a JSON body through the Gson
 * converter.
 */
package com.baidu.crm.lib.account.http;

import com.baidu.crm.lib.account.model.RealTokenData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PAASAccountService {
    @GET("./crmlogin/reqsk")
    Call<BaseAccountResponse<SessionKeyBean>> requestSessionKey(@Query("version") String version, @Query("cr") String
            cr);

    @GET("./login/verify/getCaptcha")
    Call<BaseAccountResponse<GenImageBean>> getCaptcha(@Header("sid") String sid, @Query("sessionId") String sessionId);

    @GET("./login/verify/getPhoneCode")
    Call<BaseAccountResponse<SmsBean>> getPhoneCode(@Header("sid") String sid, @Query(
            "acctName") String acctName, @Query("sessionId") String sessionId);

    @POST("./login/verify/validatePhoneCode")
    Call<BaseAccountResponse<LoginBean>> validatePhoneCode(@Header("sid") String sid,
                                                           @Body Map<String, String> paramsMap);

    /**
     * Apart from requestSessionKey, this is the only endpoint without a sid header; it identifies
     * the session by the temporary ticket and session id.
     */
    @GET("./login/subaccount/getRealToken")
    Call<BaseAccountResponse<RealTokenData>> getRealToken(@Query("tmpSessionId") String tmpSessionId, @Query(
            "tmpTicket") String tmpTicket, @Query("deviceType") String deviceType, @Query("paasAppid") String paasAppid);

    @POST("./crmlogin/login")
    Call<BaseAccountResponse<LoginBean>> login(@Header("sid") String sid,
                                               @Body Map<String, String> paramsMap);

}
