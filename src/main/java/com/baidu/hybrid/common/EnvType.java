/*
 * Lists the server environments, each with a plain HTTP host, an HTTPS host derived from it and a
 * config path. The one-argument constructor uses the default path "/dcpsserver/common/compconfig".
 * getHost picks between the two hosts by the DcpsEnv HTTPS flag and can replace the domain with
 * one that BridgeGatewayApi reports.
 */
package com.baidu.hybrid.common;

import android.net.Uri;

import com.baidu.newbridge.net.BridgeGatewayApi;

public enum EnvType {
    ONLINE_NM("http://legacy-online.example"),
    ONLINE("http://portal.example/component", "/component/packages/address"),
    DEV_NM("http://10.64.31.124:8910", "/openplatform/env/editionapi"),
    DEV("http://component-staging.example/dev", "/component/packages/address"),
    PREVIEW("http://component-staging.example/preonline", "/component/packages/address"),
    QA_NM("http://10.64.31.124:8910"),
    QA("http://component-staging.example/test", "/component/packages/address");
    
    private String configPath;
    private String host;
    private String httpsHost;

    private EnvType(String host) {
        this.host = host;
        this.httpsHost = host.replace("http://", "https://");
        this.configPath = "/dcpsserver/common/compconfig";
    }

    private EnvType(String host, String configPath) {
        this.host = host;
        this.httpsHost = host.replace("http://", "https://");
        this.configPath = configPath;
    }

    /**
     * The host of this environment; when the app's environment setting has chosen a domain (the
     * debug domain screen), that domain with this environment's path.
     */
    public String getHost() {
        String host = DcpsEnv.isHttpsEnabled() ? this.httpsHost : this.host;
        String chosen = BridgeGatewayApi.chosenDomain();
        if (chosen != null) {
            String path = Uri.parse(host).getPath();
            return chosen + (path == null ? "" : path);
        }
        return host;
    }

    public String getConfigPath() {
        return this.configPath;
    }
}
