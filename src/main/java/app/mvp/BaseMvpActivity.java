package app.mvp;

import android.annotation.SuppressLint;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.auth.CommonUtils;
import l.a.a.k;
import l.a.i0;
import l.a.m1;
import l.a.w_2;
import l.a.y_2;

import p.b.c.e;

import s.m.f;

import w.a.a.c;

/**
 * Base activity that owns a presenter and a coroutine-style scope.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends e implements y_2 {
  public final boolean eventBusEnabled;

  public final y_2 scope;

  public P presenter;

  @Override
  public f l() {
    return this.scope.l();
  }

  @Override
  @SuppressLint({"SourceLockedOrientationActivity"})
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (this.eventBusEnabled)
      c.b().j(this);
    // Orientation is fixed before the layout is set, on every creation.
    setRequestedOrientation(1);
    // createPresenter may return null, and the activity then runs without a presenter.
    this.presenter = createPresenter();
    if (this.presenter != null) {
      P p = this.presenter;
      // A weak reference, so the presenter does not keep a destroyed activity alive.
      p.viewRef = new WeakReference<>((MvpView) this);
    }
    setContentView(getLayoutId());
    initView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.eventBusEnabled)
      c.b().l(this);
    // The view link is dropped here so later presenter calls see a null view.
    P p = this.presenter;
    if (p != null) {
      WeakReference viewRef = p.viewRef;
      if (viewRef != null)
        viewRef.clear();
      p.viewRef = null;
    }
    // Cancels work started in this scope once the screen is gone.
    CommonUtils.cancel(this, null, 1);
  }

  /**
   * The scope is built once per instance from a fresh m1 job combined with k.b.
   */
  public BaseMvpActivity(boolean eventBusEnabled) {
    m1 job = new m1(null);
    w_2 dispatcher = i0.a;
    f context = f.a.a_2.d(job, k.b);
    this.scope = new l.a.a.e(context);
    this.eventBusEnabled = eventBusEnabled;
  }

  public abstract P createPresenter();

  public abstract int getLayoutId();

  public abstract void initView();

  /**
   * Event bus registration is off by default.
   */
  public BaseMvpActivity() {
    this(false, 1);
  }

  // Default-argument bridge: bit 0 of the mask selects the default value (false).
  public BaseMvpActivity(boolean eventBusEnabled, int mask) {
    // With mask 1 the passed flag is ignored and false is used.
    this((mask & 1) != 0 ? false : eventBusEnabled);
  }
}
