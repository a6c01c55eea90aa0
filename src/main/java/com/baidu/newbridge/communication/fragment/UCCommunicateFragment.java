package com.baidu.newbridge.communication.fragment;

/**
 * The service-market conversations of the message tab: the same list as the buyers' one, over the
 * service-market sessions.
 */
public class UCCommunicateFragment extends PassCommunicateFragment {

    @Override
    public boolean isUc() {
        return true;
    }
}
