/*
 * Model class with no fields; only a no-argument constructor is declared.
 */
package com.baidu.crm.splash.model;

import java.util.ArrayList;

public class ShowCountModel {

    public ShowCountModel() {
        new ArrayList<>();
    }
}
