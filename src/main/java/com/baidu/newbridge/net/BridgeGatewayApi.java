package com.baidu.newbridge.net;

import android.text.TextUtils;

import com.baidu.newbridge.debug.domain.DebugDomainListModel;
import com.baidu.newbridge.debug.workdomain.DebugWorkDomainListModel;
import com.baidu.newbridge.utils.data.manger.DataManger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 网关
 */
public class BridgeGatewayApi {

    /**
     * Source-only marker for parameters; it performs no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface RequestType {
    }

    /**
     * 网关域名: the domain chosen on the domain screen (DoMainActivity, kept by DataManger), else
     * the first of its built-in domains.
     */
    public static String getDomain() {
        String chosen = chosenDomain();
        return chosen != null ? chosen : "https://shop.example";
    }

    /**
     * b2bwork域名: the domain chosen on the work-domain screen (WorkDoMainActivity), else the first
     * of its built-in domains.
     */
    public static String getWorkDomain() {
        String chosen = chosenWorkDomain();
        return chosen != null ? chosen : "https://work.example";
    }

    /**
     * Host of the form-encoded gateway URLs (AppRequest.buildGatewayUrl, type 1), the URLs that
     * DoMainActivity moves to a new domain.
     */
    public static String getGatewayHost() {
        return getDomain();
    }

    /**
     * Host before getApiPath() (AppRequest.buildApiUrl); the same domain as the gateway, as
     * callers join getGatewayHost() with "/crm/web/b2b" paths.
     */
    public static String getApiHost() {
        return getDomain();
    }

    /**
     * Host of AppRequest.buildAltGatewayUrl (type 2), the URLs that WorkDoMainActivity moves.
     */
    public static String getAltGatewayHost() {
        return getWorkDomain();
    }

    public static String getB2bDomain() {
        return getDomain();
    }

    public static String getAffDomain() {
        return getDomain();
    }

    public static String getAipurchaseHost() {
        return getDomain();
    }

    public static String getAipurchaseWorkHost() {
        return getWorkDomain();
    }

    /**
     * Host of the web pages the app opens (buyer card preview, feedback): that of getBaseUrl.
     */
    public static String getHost() {
        return getBaseUrl();
    }

    public static String getWebHost() {
        return getBaseUrl();
    }

    /**
     * Base URL of a service whose address the code names (e.g. the account library's Retrofit
     * base URLs, which end in "/"): the domain chosen on the domain screen with a "/", else the
     * named URL.
     */
    public static String getServiceUrl(String namedUrl) {
        String chosen = chosenDomain();
        return chosen != null ? chosen + "/" : namedUrl;
    }

    /**
     * @return 域名 (uploads, tracking, web pages): the domain chosen on the domain screen, else
     * the named one
     */
    public static String getBaseUrl() {
        // The full URL getters include the scheme. getHostName returns only the host, and
        // getApiPath begins with a slash.
        String chosen = chosenDomain();
        return chosen != null ? chosen : "https://trade.example";
    }

    /**
     * @return 域名
     */
    public static String getHostName() {
        return "crm.example";
    }

    /**
     * @return 接口路径
     */
    public static String getApiPath() {
        return "/crm/web/b2b";
    }

    /**
     * @return 域名
     */
    public static String getCrmUrl() {
        return "https://crm.example";
    }

    /**
     * @return 域名
     */
    public static String getWorkUrl() {
        String chosen = chosenWorkDomain();
        return chosen != null ? chosen : "https://office.example";
    }

    /**
     * The domain saved by DoMainActivity (the app's environment setting), or null when none is.
     */
    public static String chosenDomain() {
        DebugDomainListModel model = (DebugDomainListModel) DataManger.getInstance().load(DebugDomainListModel.class);
        return model == null || TextUtils.isEmpty(model.getCurrent()) ? null : model.getCurrent();
    }

    /**
     * The domain saved by WorkDoMainActivity, or null when none is.
     */
    private static String chosenWorkDomain() {
        DebugWorkDomainListModel model = (DebugWorkDomainListModel) DataManger.getInstance().load(DebugWorkDomainListModel.class);
        return model == null || TextUtils.isEmpty(model.getCurrent()) ? null : model.getCurrent();
    }
}
