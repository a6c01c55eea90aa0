/*
 * A Component subclass whose id and version are mutable fields that override the getters, while
 * the superclass is built with fixed literal values.
 */
package com.baidu.hybrid.context;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.utils.NoProguard;

public class FakeComponent extends Component implements NoProguard {


    /**
     * Null until setCompid or resetComp is called, so getID on a fresh instance returns null.
     */
    private String id;
    private String version = "1.0.0";

    private FakeComponent() {
        super("0", "", "", -1, "1.0.0", "1.0.0", -1, -1, 0);
    }

    /**
     * Each call creates a new instance; nothing is shared.
     */
    public static FakeComponent instance() {
        return new FakeComponent();
    }


    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Restores the same id and version literals passed to the superclass constructor.
     */
    public void resetComp() {
        id = "0";
        version = "1.0.0";
    }

    public void setCompid(String compid) {
        this.id = compid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
