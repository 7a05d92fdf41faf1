package app.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.auth.CommonUtils;
import l.a.a.e;
import l.a.a.k;
import l.a.i0;
import l.a.m1;
import l.a.w_2;
import l.a.y_2;

import s.m.f;

import w.a.a.c;

/**
 * Fragment counterpart of BaseMvpActivity, with lazy one-time data loading.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends Fragment implements y_2 {
  public final y_2 scope;

  /**
   * Stays true for the life of this instance, so a recreated view does not reload.
   */
  public boolean dataLoaded;

  public boolean eventBusEnabled;

  public P presenter;

  @Override
  public f l() {
    return this.scope.l();
  }

  @Override
  public void a0(Bundle savedInstanceState) {
    super.a0(savedInstanceState);
    // The event bus flag comes from the "REG_EVENT" argument and is false when there are no
    // arguments.
    Bundle bundle = this.e_3;
    boolean registerEvents = false;
    if (bundle != null)
      registerEvents = bundle.getBoolean("REG_EVENT", false);
    this.eventBusEnabled = registerEvents;
    // Registration happens in a0 and is undone in e0, so the two calls must stay paired.
    if (this.eventBusEnabled)
      c.b().j(this);
    this.presenter = createPresenter();
    if (this.presenter != null) {
      P p = this.presenter;
      // Attached before any view exists, so getView may return a view whose layout is not yet
      // inflated.
      p.viewRef = new WeakReference<>((MvpView) this);
    }
  }

  @Override
  public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment system adds the view itself.
    return inflater.inflate(getLayoutId(), container, false);
  }

  @Override
  public void e0() {
    this.B = true;
    if (this.eventBusEnabled)
      c.b().l(this);
    // Clears the reference so pending presenter results see a null view.
    P p = this.presenter;
    if (p != null) {
      WeakReference viewRef = p.viewRef;
      if (viewRef != null)
        viewRef.clear();
      p.viewRef = null;
    }
    // Cancels work launched from this scope after teardown.
    CommonUtils.cancel(this, null, 1);
  }

  @Override
  public void t0(View view, Bundle savedInstanceState) {
    // Runs on every view creation, unlike loadData.
    initView();
  }

  // Loads data only the first time the fragment resumes.
  @Override
  public void p0() {
    // Set before the load check, as the base callbacks otherwise would.
    this.B = true;
    if (!this.dataLoaded) {
      this.dataLoaded = true;
      loadData();
    }
  }

  public abstract P createPresenter();

  public abstract int getLayoutId();

  public abstract void initView();

  public abstract void loadData();

  public BaseMvpFragment() {
    m1 job = new m1(null);
    w_2 dispatcher = i0.a;
    // Each fragment gets its own job, so cancelling one leaves others running.
    f context = f.a.a_2.d(job, k.b);
    this.scope = new e(context);
  }
}
