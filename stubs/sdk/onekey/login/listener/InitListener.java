package sdk.onekey.login.listener;

/**
 * Stand-in for the one-key login SDK's init listener (1022 = ready).
 */
public interface InitListener {

    void onResult(int code, String message);
}
