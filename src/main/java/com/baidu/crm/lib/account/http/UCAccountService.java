/*
 * Declares the account service's HTTP calls for Retrofit. Most target the base URL itself through
 * @GET or @POST(".") and choose the operation with controller and action query parameters,
 * form-encoding POST fields from a map. fetchRealToken takes its whole URL from the caller, and
 * loginWithCastk uses a fixed absolute URL that ignores the base. Replies are parsed into
 * BaseAccountResponse wrappers of each step's bean, except loginWithCastk, whose body is read as a
 * plain Object.
 */
package com.baidu.crm.lib.account.http;

import com.baidu.crm.lib.account.model.RealTokenData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UCAccountService {
    @GET(".")
    Call<BaseAccountResponse<SessionKeyBean>> fetchSessionKey(
            @Query("controller") String controller,
            @Query("action") String action,
            @Query("version") String version,
            @Query("cr") String cr);

    @GET(".")
    Call<BaseAccountResponse<GenImageBean>> fetchCaptchaImage(
            @Query("controller") String controller,
            @Query("action") String action,
            @Query("imageSid") String imageSid,
            @Query("sid") String sid);

    /**
     * Each map entry becomes a form field; Retrofit rejects a map holding a null key or value, so
     * a null mobile or code fails before sending.
     */
    @FormUrlEncoded
    @POST(".")
    Call<BaseAccountResponse<LoginBean>> verifySms(
            @Query("controller") String controller,
            @Query("action") String action,
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(".")
    Call<BaseAccountResponse<LoginBean>> login(
            @Query("controller") String controller,
            @Query("action") String action,
            @FieldMap Map<String, String> params);

    @GET
    Call<BaseAccountResponse<RealTokenData>> fetchRealToken(
            @Url String url,
            @Query("castk") String castk,
            @Query("appVersion") String appVersion,
            @Query("loginDevice") String loginDevice,
            @Query("deviceCode") String deviceCode);

    @GET("https://portal.example/acctLoginForUc")
    Call<Object> loginWithCastk(
            @Query("castk") String castk);

    @FormUrlEncoded
    @POST(".")
    Call<BaseAccountResponse<SmsBean>> sendSms(
            @Query("controller") String controller,
            @Query("action") String action,
            @FieldMap Map<String, String> params);
}
