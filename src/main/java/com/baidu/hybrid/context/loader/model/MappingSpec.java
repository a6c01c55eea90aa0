package com.baidu.hybrid.context.loader.model;

/** The pages of the engine's scheme and the activity that loads pages naming none. */
public class MappingSpec {
    public final Class loader;
    private final PageSpec[] pages;

    public MappingSpec(Class loader, PageSpec[] pages) {
        this.loader = loader;
        this.pages = pages == null ? new PageSpec[0] : pages;
    }

    /** The page of that host name (case-insensitive), or null. */
    public PageSpec getPage(String name) {
        for (PageSpec p : pages) {
            if (p.name.equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }
}
