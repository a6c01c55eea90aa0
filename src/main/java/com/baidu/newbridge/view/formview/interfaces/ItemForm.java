/*
 * Declares a single factory method for something that builds its own Android view.
 */
package com.baidu.newbridge.view.formview.interfaces;

import android.view.View;

public interface ItemForm {

    View createView();
}
