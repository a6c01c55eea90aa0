/*
 * A lazily created shared Observable. notifyRequestChanged calls setChanged first, because
 * Observable only notifies after it. It then notifies every registered observer with a null
 * argument.
 */
package com.baidu.schema.bridge;

import java.util.Observable;

public class RequestObserable extends Observable {

    public static RequestObserable instance;

    public static RequestObserable getInstance() {
        if (instance == null) {
            synchronized (RequestObserable.class) {
                if (instance == null) {
                    instance = new RequestObserable();
                }
            }
        }
        return instance;
    }

    public void notifyRequestChanged() {
        this.setChanged();
        this.notifyObservers(null);
    }
}
