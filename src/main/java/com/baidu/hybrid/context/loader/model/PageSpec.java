package com.baidu.hybrid.context.loader.model;

/**
 * A page of the engine's scheme: its host name, the fragment that shows it (may be null) and the
 * activity that hosts it (null means the spec's loader).
 */
public class PageSpec {
    public final String name;
    public final Class fragment;
    public final Class activity;
    public final boolean login;

    public PageSpec(String name, Class fragment, Class activity, boolean login) {
        this.name = name;
        this.fragment = fragment;
        this.activity = activity;
        this.login = login;
    }
}
