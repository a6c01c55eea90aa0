package com.baidu.newbridge.mine.config;

/**
 * Steps of the privacy re-consent check in AgreementManger; each is a no-op unless overridden.
 */
public abstract class OnAgreementShowListener {

    public void onDialogShown() {
    }

    public void onDialogNotShown() {
    }

    /**
     * Called once the check is over, whether a dialog was shown or not.
     */
    public void onAgreementDone() {
    }
}
