package com.baidu.hybrid.context;

/** The page of a hybrid component (or web page): a {@link CompWebFragment} filling the window. */
public class CompWebActivity extends BaseActivity {

    @Override
    public BaseFragment initFragment() {
        return new CompWebFragment();
    }
}
