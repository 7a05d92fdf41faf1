/*
 * Base for screens that pair with a presenter: onCreate attaches the presenter through a weak
 * reference to this activity and onDestroy clears it, so viewRef never holds a destroyed activity
 * strongly. Coroutines launched from the activity run in its own scope on the main thread, and the
 * activity can register itself on the default EventBus for its lifetime.
 */
package app.mvp;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.CommonUtils;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements CoroutineScope {
  public final boolean eventBusEnabled;

  public final CoroutineScope scope;

  public P presenter;

  @Override
  public CoroutineContext getCoroutineContext() {
    return this.scope.getCoroutineContext();
  }

  @Override
  @SuppressLint({"SourceLockedOrientationActivity"})
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (this.eventBusEnabled)
      EventBus.getDefault().register(this);
    // Portrait is forced before the layout is set, and initView runs only after setContentView so
    // its views can be found.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    this.presenter = createPresenter();
    if (this.presenter != null) {
      // The cast requires subclasses to implement MvpView; otherwise a non-null presenter makes
      // onCreate throw ClassCastException.
      this.presenter.viewRef = new WeakReference<>((MvpView) this);
    }
    setContentView(getLayoutId());
    initView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.eventBusEnabled)
      EventBus.getDefault().unregister(this);
    P p = this.presenter;
    if (p != null) {
      WeakReference viewRef = p.viewRef;
      if (viewRef != null)
        viewRef.clear();
      p.viewRef = null;
    }
    // Passes the activity itself, which is its own CoroutineScope, to CommonUtils.cancel as the
    // last teardown step.
    CommonUtils.cancel(this, null, 1);
  }

  /**
   * The scope is built once per instance from a fresh supervisor job combined with the main dispatcher.
   */
  public BaseMvpActivity(boolean eventBusEnabled) {
    // A SupervisorJob lets one child coroutine fail without cancelling its siblings or the scope.
    CompletableJob job = SupervisorKt.SupervisorJob(null);
    CoroutineContext context = job.plus(Dispatchers.getMain());
    this.scope = CoroutineScopeKt.CoroutineScope(context);
    this.eventBusEnabled = eventBusEnabled;
  }

  public abstract P createPresenter();

  public abstract int getLayoutId();

  public abstract void initView();

  public BaseMvpActivity() {
    this(false, 1);
  }

  // Default-argument bridge: bit 0 of the mask selects the default value (false).
  public BaseMvpActivity(boolean eventBusEnabled, int mask) {
    // For example this(false, 1) from the no-arg constructor yields false, while mask 0 keeps the
    // given flag.
    this((mask & 1) != 0 ? false : eventBusEnabled);
  }
}
