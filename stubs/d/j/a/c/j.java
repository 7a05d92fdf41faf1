package d.j.a.c;

import sdk.onekey.login.core.LoginCore;

/**
 * Stand-in for the one-key login SDK's task that runs a step (1 = init) for the core manager. With
 * no operator service behind the stand-in the step fails.
 */
public final class j implements Runnable {
    public final LoginCore manager;
    public final int step;

    public j(LoginCore manager, int step) {
        this.manager = manager;
        this.step = step;
    }

    @Override
    public void run() {
        manager.fail(step);
    }
}
