package com.baidu.hybrid.security;

/** The security rules name no entry for the version of the calling component. */
public class VersionNotFoundException extends Exception {

    public VersionNotFoundException(String message) {
        super(message);
    }
}
