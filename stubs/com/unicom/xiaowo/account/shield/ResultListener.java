package com.unicom.xiaowo.account.shield;

/**
 * Stand-in for the unicom operator SDK's result listener (prefetch result as JSON).
 */
public interface ResultListener {

    void onResult(String data);
}
