package com.chuanglan.shanyan_sdk;

/**
 * Stand-in for the one-key login SDK's entry point. Its work is done by LoginCore; this stand-in
 * never yields a login token.
 */
public final class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return instance;
    }
}
