/*
 * Stand-in for com.baidu.sapi2.SapiConfiguration of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BiometricType;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.RegistMode;
import com.baidu.sapi2.utils.enums.Switch;

/**
 * Builds a configuration through a chained builder that fills one instance and hands it out from
 * build(). Only the context, the product-line values (tpl, app id, sign key) and the debug flag
 * are kept. Every other builder setter returns the builder and drops its argument, while the SDK's
 * builder applies such settings to the configuration.
 */
public class SapiConfiguration {
    public Context context;
    public String tpl;
    public String appId;
    public String appSignKey;
    public boolean debug;
    public boolean isNightMode;
    public boolean isDarkMode;

    public static class SmsLoginConfig {
        public Switch flagShowLoginLink;
        public Switch flagShowSmsLoginLink;
        public Switch flagShowFastLoginLink;

        public SmsLoginConfig(Switch flagShowLoginLink, Switch flagShowSmsLoginLink, Switch flagShowFastLoginLink) {
            this.flagShowLoginLink = flagShowLoginLink;
            this.flagShowSmsLoginLink = flagShowSmsLoginLink;
            this.flagShowFastLoginLink = flagShowFastLoginLink;
        }
    }

    public static class Builder {
        private final SapiConfiguration configuration = new SapiConfiguration();

        public Builder(Context context) {
            configuration.context = context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            configuration.tpl = tpl;
            configuration.appId = appId;
            configuration.appSignKey = appSignKey;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            return this;
        }

        public Builder fastLoginSupport(FastLoginFeature... features) {
            return this;
        }

        public Builder biometricTypeSupport(BiometricType... types) {
            return this;
        }

        public Builder setSocialBindType(BindType bindType) {
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            return this;
        }

        public Builder registMode(RegistMode mode) {
            return this;
        }

        public Builder uniteVerify(boolean uniteVerify) {
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig config) {
            return this;
        }

        public Builder sofireSdkConfig(String appKey, String secretKey, int hostId) {
            return this;
        }

        public Builder debug(boolean debug) {
            configuration.debug = debug;
            return this;
        }

        public Builder skin(String skinUrl) {
            return this;
        }

        public Builder wxAppID(String wxAppId) {
            return this;
        }

        public Builder setSupportFaceLogin(boolean support) {
            return this;
        }

        public Builder showBottomBack(boolean show) {
            return this;
        }

        public Builder setShowCloseBtn(boolean show) {
            return this;
        }

        public Builder customActionBar(boolean custom) {
            return this;
        }

        public SapiConfiguration build() {
            return configuration;
        }
    }
}
