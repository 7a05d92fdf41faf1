package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the one-key login SDK's listener told the result of a login on the auth page.
 */
public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
