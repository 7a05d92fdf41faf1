/*
 * Defers a call to c.f with the stored target and force flag until run, so it can be handed to any
 * Runnable executor.
 */
package app.task;

import com.netease.nimlib.l.a.b.a.c;

public final class ReleaseTask implements Runnable {
  public final c target;

  public final boolean force;

  public ReleaseTask(c target, boolean force) {
    this.target = target;
    this.force = force;
  }

  @Override
  public final void run() {
    c.f(this.target, this.force);
  }
}
