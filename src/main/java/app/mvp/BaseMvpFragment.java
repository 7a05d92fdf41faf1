/*
 * Fragment counterpart of the activity base: it links a presenter through a weak reference, owns a
 * supervisor coroutine scope on the main dispatcher, and registers on the default EventBus only
 * when its arguments ask for it. The lifecycle drives the calls in order: onCreate sets up events
 * and the presenter, onCreateView inflates the layout, onViewCreated calls initView, and the first
 * onResume calls loadData.
 */
package app.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.auth.CommonUtils;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements CoroutineScope {
  public final CoroutineScope scope;

  public boolean dataLoaded;

  public boolean eventBusEnabled;

  public P presenter;

  @Override
  public CoroutineContext getCoroutineContext() {
    return this.scope.getCoroutineContext();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // With no arguments bundle, or no REG_EVENT key, the flag stays false and the fragment does
    // not register.
    boolean registerEvents = false;
    if (bundle != null)
      registerEvents = bundle.getBoolean("REG_EVENT", false);
    this.eventBusEnabled = registerEvents;
    // Registration happens in onCreate and is undone in onDestroy, so the two calls must stay paired.
    if (this.eventBusEnabled)
      EventBus.getDefault().register(this);
    this.presenter = createPresenter();
    if (this.presenter != null) {
      // Subclasses must implement MvpView, or this cast throws whenever a presenter is returned.
      this.presenter.viewRef = new WeakReference<>((MvpView) this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(getLayoutId(), container, false);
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
    CommonUtils.cancel(this, null, 1);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
  }

  // Loads data only the first time the fragment resumes.
  @Override
  public void onResume() {
    super.onResume();
    // onViewCreated precedes onResume in the lifecycle, so loadData sees views prepared by
    // initView; later resumes skip it because the flag is already true.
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
    CompletableJob job = SupervisorKt.SupervisorJob(null);
    CoroutineContext context = job.plus(Dispatchers.getMain());
    this.scope = CoroutineScopeKt.CoroutineScope(context);
  }
}
