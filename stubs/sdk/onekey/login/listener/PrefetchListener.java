package sdk.onekey.login.listener;

/**
 * Stand-in for the one-key login SDK's phone number prefetch listener.
 */
public interface PrefetchListener {

    void onResult(int code, String message);
}
