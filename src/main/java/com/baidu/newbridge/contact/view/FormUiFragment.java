package com.baidu.newbridge.contact.view;

import com.baidu.crm.customui.formmanager.view.FormUiProtocol;
import com.baidu.newbridge.common.BaseFragment;

/**
 * 公用FormViewFramgent
 */
public abstract class FormUiFragment extends BaseFragment implements FormUiProtocol {
}
