package com.chuanglan.shanyan_sdk;

/**
 * Stand-in for the one-key login SDK's entry point (the code also calls it d.j.a.a and
 * sdk.onekey.login.LoginManager). Its work is done by LoginCore; this stand-in never yields a login
 * token.
 */
public final class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return instance;
    }
}
