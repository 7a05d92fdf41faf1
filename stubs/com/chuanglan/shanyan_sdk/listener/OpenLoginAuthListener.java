package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the one-key login SDK's listener told whether the auth page opened (1000) or not.
 */
public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
