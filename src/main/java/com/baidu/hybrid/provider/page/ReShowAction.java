/*
 * Sends an empty success to the JS callback each time the hosting CompWebFragment resumes.
 */
package com.baidu.hybrid.provider.page;

import androidx.fragment.app.Fragment;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.CompWebFragment;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * reShow
 * 页面onResume时回调
 *
 */
public class ReShowAction extends BaseAction {

  @Override
  public void doAction(final HybridContainer hybridContainer, JSONObject args,
      final AsyncCallback callback, Component fromComp, String fromTag) {

    final Fragment fragment = hybridContainer.getAttachedFragment();
    // If the fragment is not a CompWebFragment, nothing is registered and the callback never
    // fires. Each call adds one more listener, so repeated calls make each resume answer once per
    // call.
    if (fragment instanceof CompWebFragment) {
      ((CompWebFragment)fragment).registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
        @Override
        public void onResume() {
          callback.callback(NativeResponse.success());
        }
      });
    }
  }

  @Override
  public boolean needStatRunloop() {
    return false;
  }

}
