/*
 * The app's main tabbed screen decides at startup whether the user may enter and which pages to
 * show. initView gets a version number from the stored config, or from AppInitCoroutine when the
 * app is not initialized, and passes it to handleVersion. handleVersion shows an update dialog,
 * builds the pager with or without the instant-messaging login, or sends the user back to
 * EntryActivity. setupPager builds two pages for guests or four for signed-in users inside a
 * ViewPager2 driven by NavigationView. Kick events and API codes 4201 to 4204 start the
 * presenter's logout coroutine, and onDestroy resets the shared static guest flag and the unread
 * items.
 */
package com.landavex.yh.ui.common.container;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;

import com.landavex.yh.R;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.landavex.yh.internal.APP;
import com.landavex.yh.ui.common.entry.EntryActivity;
import com.landavex.yh.widget.NavigationView;

import app.api.APIError;
import app.api.model.AppConfig;
import app.api.model.User;
import app.mvp.BaseMvpActivity;
import app.mvp.BaseMvpFragment;
import app.mvp.BasePresenter;
import app.member.widget.FeedPagerAdapter;
import app.core.NotifyState;
import app.core.SessionStore;
import app.core.UnreadManager;
import app.core.UserEvent;
import app.container.presenter.CloseActivityAction;
import app.container.presenter.ContainerPresenter;
import app.container.presenter.ContainerView;
import app.container.presenter.KickOutObserver;
import app.container.presenter.LoginCallback;
import app.container.presenter.LogoutCoroutine;
import app.container.presenter.NetworkErrorDialog;
import app.container.presenter.UpdateDialog;
import app.container.presenter.UpdateUserCoroutine;
import app.contact.ContactFragment;
import app.feed.FeedContainerFragment;
import app.mine.ui.MineFragment;
import app.user.list.UserContainerFragment;
import app.auth.AppInitCoroutine;
import app.auth.CommonUtils;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class ContainerActivity extends BaseMvpActivity implements ContainerView {

    /**
     * Created on first use by findCachedView and maps a view id, boxed as an Integer, to the view
     * found for it.
     */
    public HashMap viewCache;

    public ContainerActivity() {
        super(true);
    }

    @Override
    public BasePresenter createPresenter() {
        // Later code casts this.presenter to ContainerPresenter, so this must stay the presenter
        // type.
        return new ContainerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void initView() {
        // A second launcher start (a MAIN intent with the LAUNCHER category) that lands on top of
        // an existing task finishes at once, so the task already running underneath is shown and
        // no further setup runs.
        if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER")) {
            Intent intent = this.getIntent();
            if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.MAIN")) {
                this.finish();
                return;
            }
        }
        // With the app initialized, the version comes from the stored config, and a missing config
        // counts as 0. For example, config null gives handleVersion(0), which goes straight on to
        // the session checks.
        if (APP.initialized) {
            AppConfig config = SessionStore.INSTANCE.getConf();
            this.handleVersion(config != null ? config.getVersion() : 0);
        } else {
            // If APP.instance is null, neither callback is created, no dialog appears and no pager
            // is built.
            APP app = APP.instance;
            if (app != null) {
                final class OnSuccess extends Lambda<Unit> implements Function1<Integer, Unit> {
                    @Override
                    public Unit invoke(Integer result) {
                        // Unboxing here means a null result from the coroutine would throw a
                        // NullPointerException.
                        int version = result;
                        ContainerActivity activity = ContainerActivity.this;
                        activity.handleVersion(version);
                        return Unit.INSTANCE;
                    }

                    public OnSuccess() {
                        super(1);
                    }
                }

                OnSuccess onSuccess = new OnSuccess();
                final class OnFailure extends Lambda<Unit> implements Function0<Unit> {
                    @Override
                    public Unit invoke() {
                        ContainerActivity activity = ContainerActivity.this;
                        // A failed init only shows the network error dialog, and handleVersion is
                        // not called.
                        CommonUtils.showDialog(activity, new NetworkErrorDialog(activity));
                        return Unit.INSTANCE;
                    }

                    public OnFailure() {
                        super(0);
                    }
                }

                OnFailure onFailure = new OnFailure();
                CommonUtils.launch(null, new AppInitCoroutine(app, onSuccess, onFailure), 1);
            }
        }

    }

    /**
     * A nonzero version stops here with the update dialog, so no pager is built. With 0, a
     * complete profile gets the pager and the login, a guest gets only the pager, and anyone else
     * is sent back to the entry screen.
     */
    public final void handleVersion(int version) {
        if (version != 0) {
            CommonUtils.showDialog(this, new UpdateDialog(this));
        } else {
            SessionStore session = SessionStore.INSTANCE;
            if (session.isProfileComplete()) {
                this.setupPager();
                // The pager is built before this check, so a missing presenter still leaves a
                // working screen, only without the IM login.
                if ((ContainerPresenter) this.presenter != null) {
                    AuthService authService = NIMSDK.getAuthService();
                    User user = session.getUser();
                    String accid;
                    // A missing user or account id is sent to the login as an empty string, not as
                    // null.
                    if (user == null || (accid = user.getAccid()) == null) {
                        accid = "";
                    }
                    String token = session.getToken();
                    AppConfig config = session.getConf();
                    String nim;
                    if (config != null) {
                        nim = config.getNim();
                    } else {
                        nim = null;
                    }
                    // LoginCallback receives the login result, and KickOutObserver.INSTANCE is
                    // registered for online-status changes right after the request is sent.
                    authService.login(new LoginInfo(accid, token, nim)).setCallback(new LoginCallback());
                    NIMSDK.getAuthServiceObserve().observeOnlineStatus(KickOutObserver.INSTANCE, true);
                }
            } else if (SessionStore.isGuest) {
                setupPager();
            } else {
                // finishAffinity removes this activity and the ones below it in the task, so back
                // cannot return here.
                AnkoInternals.internalStartActivity(this, EntryActivity.class, new Pair[0]);
                this.finishAffinity();
            }
        }
    }

    /**
     * Page order matters: index 0 is the user list and index 1 the feed for both kinds of user,
     * and signed-in users also get contacts at 2 and the mine page at 3. Every page gets the
     * REG_EVENT argument set to true.
     */
    public final void setupPager() {

        List fragments;
        if (SessionStore.isGuest) {
            BaseMvpFragment[] pages = new BaseMvpFragment[2];
            UserContainerFragment userFragment = new UserContainerFragment();
            Bundle userArgs = new Bundle();
            userArgs.putBoolean("REG_EVENT", true);
            userFragment.setArguments(userArgs);
            pages[0] = userFragment;
            FeedContainerFragment feedFragment = new FeedContainerFragment();
            Bundle feedArgs = new Bundle();
            feedArgs.putBoolean("REG_EVENT", true);
            feedFragment.setArguments(feedArgs);
            pages[1] = feedFragment;
            fragments = CollectionsKt.listOf(pages);
        } else {
            BaseMvpFragment[] pages = new BaseMvpFragment[4];
            UserContainerFragment userFragment = new UserContainerFragment();
            Bundle userArgs = new Bundle();
            userArgs.putBoolean("REG_EVENT", true);
            userFragment.setArguments(userArgs);
            pages[0] = userFragment;
            FeedContainerFragment feedFragment = new FeedContainerFragment();
            Bundle feedArgs = new Bundle();
            feedArgs.putBoolean("REG_EVENT", true);
            feedFragment.setArguments(feedArgs);
            pages[1] = feedFragment;
            ContactFragment contactFragment = new ContactFragment();
            Bundle contactArgs = new Bundle();
            contactArgs.putBoolean("REG_EVENT", true);
            contactFragment.setArguments(contactArgs);
            pages[2] = contactFragment;
            MineFragment mineFragment = new MineFragment();
            Bundle mineArgs = new Bundle();
            mineArgs.putBoolean("REG_EVENT", true);
            mineFragment.setArguments(mineArgs);
            pages[3] = mineFragment;
            fragments = CollectionsKt.listOf(pages);
        }

        ViewPager2 mPager = (ViewPager2) this.findCachedView(R.id.mPager);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Lifecycle lifecycle = this.getLifecycle();
        // The adapter gets the fragment list as built, so its size, 2 or 4, sets the number of
        // pages.
        mPager.setAdapter(new FeedPagerAdapter(fragmentManager, lifecycle, fragments));
        mPager = (ViewPager2) this.findCachedView(R.id.mPager);
        // A limit of 4 covers every page in either layout, so pages stay alive when another tab is
        // selected.
        mPager.setOffscreenPageLimit(4);
        mPager = (ViewPager2) this.findCachedView(R.id.mPager);
        // Swiping is turned off, so page changes come only through the navigation view.
        mPager.setUserInputEnabled(false);
        NavigationView mNavigation = (NavigationView) this.findCachedView(R.id.mNavigation);
        CommonUtils.hideIfDefault(mNavigation, false, AlwaysFalseAction.INSTANCE, 1);
        NavigationView navigation = (NavigationView) findCachedView(R.id.mNavigation);
        ViewPager2 pager = (ViewPager2) this.findCachedView(R.id.mPager);
        // The navigation view gets references to this activity and the pager, then selects page 0.
        navigation.container = this;
        navigation.viewPager = pager;
        ((NavigationView) this.findCachedView(R.id.mNavigation)).setActive(0);

    }

    @Override
    public void onBackPressed() {
        // A guest hands the press to the back dispatcher's default handling, leaving for the entry
        // screen kept beneath. A signed-in user only sends the task to the background, so this
        // activity keeps its state.
        if (SessionStore.isGuest) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            this.moveTaskToBack(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both values are static and outlive this activity, so they are reset here. The next start
        // is not a guest unless the entry screen sets the flag again.
        SessionStore.isGuest = false;
        UnreadManager.items.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with a complete profile refreshes the user through the presenter.
        if (SessionStore.INSTANCE.isProfileComplete()) {
            ContainerPresenter presenter = (ContainerPresenter) this.presenter;
            if (presenter != null) {
                CommonUtils.launch(null, new UpdateUserCoroutine(presenter, null), 1);
            }
        }

        NotificationManager manager = NotifyState.mManager;
        // NotifyState.mManager must be set before this activity resumes. Otherwise an
        // UninitializedPropertyAccessException is thrown before notifications are cleared.
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            throw null;
        }
        // All notifications are cleared every time this screen comes to the front.
        manager.cancelAll();
    }

    /**
     * Called by EventBus for posted UserEvent values, and called directly by onResult.
     */
    @Subscribe
    public final void onUserEvent(UserEvent event) {
        // Only USER_KICK triggers logout.
        if (event == UserEvent.USER_KICK) {
            ContainerPresenter presenter = (ContainerPresenter) this.presenter;
            if (presenter != null) {
                CommonUtils.launch(null, new LogoutCoroutine(presenter, null), 1);
            }
        }

    }

    /**
     * Sends the user to the entry screen and clears this task, the same exit handleVersion takes
     * for a user who is neither complete nor a guest.
     */
    @Override
    public void showError() {
        AnkoInternals.internalStartActivity(this, EntryActivity.class, new Pair[0]);
        this.finishAffinity();
    }

    @Override
    public void onError(Throwable error) {
        // Shows only the error's message as a toast. A null message still goes to the toast call.
        CommonUtils.toast(this, error.getMessage());
    }

    @Override
    public void onResult(APIError error) {
        int code = error.getCode();
        // The range is inclusive. For example, 4203 is treated as a kick and logs out, while 4200
        // or 4205 is ignored with no toast.
        if ((4201 <= code ? code <= 4204 : false)) {
            onUserEvent(UserEvent.USER_KICK);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // Lets the layout extend under the status bar and asks for dark status-bar icons. Together
        // with the transparent status color below, this runs before the base class creates the
        // activity.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window = this.getWindow();
        window.setStatusBarColor(0);
        super.onCreate(bundle);

    }

    /**
     * Looks up each id with findViewById only when the cache has no view for it. A null result is
     * stored too, but a null entry is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Builds a dialog saying the user has not logged in. Its negative button has no action, and
     * its positive register/login button runs a CloseActivityAction.
     */
    public final void showLoginDialog() {
        final class LoginDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
            @Override
            public Unit invoke(MaterialDialog dialog) {
                dialog.message(null, "你还没有登录哦～", null);
                dialog.negativeButton(null, "再看看", null);
                dialog.positiveButton(null, "注册/登录", new CloseActivityAction(this));
                return Unit.INSTANCE;
            }

            public LoginDialogBuilder() {
                super(1);
            }
        }
        CommonUtils.showDialog(this, new LoginDialogBuilder());
    }
}
