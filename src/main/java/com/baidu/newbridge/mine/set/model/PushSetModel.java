/*
 * Response model for the push-setting help request: a general help link plus voice-help text, link
 * and link title, each reached from outside only through its plain getter and setter.
 */
package com.baidu.newbridge.mine.set.model;

import com.baidu.newbridge.utils.KeepAttr;

public class PushSetModel implements KeepAttr {

    /**
     * The fields are private strings with no defaults, so each getter returns null until it is set
     * or filled from the response.
     */
    private String helpUrl;
    private String voiceHelpDoucument;
    private String voiceHelpUrl;
    private String voiceHelpUrlTitle;

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getVoiceHelpDoucument() {
        return voiceHelpDoucument;
    }

    public void setVoiceHelpDoucument(String voiceHelpDoucument) {
        this.voiceHelpDoucument = voiceHelpDoucument;
    }

    public String getVoiceHelpUrl() {
        return voiceHelpUrl;
    }

    public void setVoiceHelpUrl(String voiceHelpUrl) {
        this.voiceHelpUrl = voiceHelpUrl;
    }

    public String getVoiceHelpUrlTitle() {
        return voiceHelpUrlTitle;
    }

    public void setVoiceHelpUrlTitle(String voiceHelpUrlTitle) {
        this.voiceHelpUrlTitle = voiceHelpUrlTitle;
    }
}
