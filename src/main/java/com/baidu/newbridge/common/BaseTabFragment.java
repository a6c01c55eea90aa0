/*
 * Keeps the tab-switch tag in a public field; getFragmentTag returns null until setFragmentTag has
 * been called.
 */
package com.baidu.newbridge.common;

public abstract class BaseTabFragment extends BaseFragment {

    public String fragmentTag;

    /**
     * 获取tab切换的tag
     */
    @Override
    public String getFragmentTag() {
        return fragmentTag;
    }

    /**
     * 设置tab的tag
     */
    @Override
    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }
}
