/*
 * Declares a class with one public no-argument constructor and no fields.
 */
package com.baidu.crm.utils.observe;

import java.util.ArrayList;

public class ObserveManger {

    public ObserveManger(){
        new ArrayList<>();
    }

}
