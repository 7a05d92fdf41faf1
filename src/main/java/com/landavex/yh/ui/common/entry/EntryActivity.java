/*
 * The sign-in screen plays a looping background video, wires five buttons to ClickHandler indexes
 * 0 to 4, and shows a privacy dialog until the "agree" preference is true. Phone login runs
 * PhoneActivity as request 0, then SmsActivity as request 1, whose Auth makes the presenter load
 * the user. showOneKeyLogin then sends the user to FillActivity, JoinActivity or
 * ContainerActivity. One-click login goes through the LoginCore and PreFetchCallback singletons
 * and rate-limits how often the auth page may be requested. The video player follows pause, resume
 * and destroy.
 */
package com.landavex.yh.ui.common.entry;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.landavex.yh.R;
import com.landavex.yh.ui.common.PhoneActivity;
import com.landavex.yh.ui.common.container.ContainerActivity;
import com.landavex.yh.ui.common.fill.FillActivity;
import com.landavex.yh.ui.common.join.JoinActivity;
import com.landavex.yh.ui.common.sms.SmsActivity;
import com.landavex.yh.widget.VideoView;

import app.api.APIError;
import app.api.model.AppConfig;
import app.api.model.Auth;
import app.api.model.User;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;
import app.core.SessionStore;
import app.entry.presenter.EntryPresenter;
import app.entry.presenter.EntryView;
import app.entry.presenter.GetUserCoroutine;
import app.entry.presenter.OneKeyLoginFailListener;
import app.entry.presenter.OneKeyLoginSuccessListener;
import app.entry.presenter.PrivacyDialogBuilder;
import app.auth.CommonUtils;
import sdk.onekey.login.core.LoginCore;
import cucc.prefetch.PreFetchCallback;
import app.util.AppConstants;
import app.util.PrefsHelper;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.helper.text.ResultUtils;
import com.support.log.format.LogUtils;
import com.google.android.exoplayer2.Player;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class EntryActivity extends BaseMvpActivity implements EntryView {
    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    public HashMap viewCache;

    public EntryActivity() {
        super(false, 1);
    }

    @Override
    public BasePresenter createPresenter() {
        return new EntryPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_entry;
    }

    /**
     * The index given to each ClickHandler selects its action, so a button's index must match the
     * case in ClickHandler.
     */
    @Override
    public void initView() {
        ((VideoView)this.findCachedView(com.landavex.yh.R.id.mVideo)).setVideo(R.raw.video_entry);
        CommonUtils.setOnClick((TextView)this.findCachedView(R.id.mSms), new ClickHandler(0, this));
        CommonUtils.setOnClick((TextView)this.findCachedView(R.id.mLogin), new ClickHandler(1, this));
        CommonUtils.setOnClick((TextView)this.findCachedView(R.id.mTerm), new ClickHandler(2, this));
        CommonUtils.setOnClick((TextView)this.findCachedView(R.id.mPrivacy), new ClickHandler(3, this));
        CommonUtils.setOnClick((TextView)this.findCachedView(R.id.mGuest), new ClickHandler(4, this));
        // The preference defaults to false, so the privacy dialog appears on every start until
        // something stores "agree" as true.
        if (!SessionStore.store.getBoolean("agree", false)) {
            CommonUtils.showDialog(this, new PrivacyDialogBuilder(this));
        }

    }

    /**
     * With false, PhoneActivity opens as request 0, which onActivityResult continues. With true,
     * listeners are put on the LoginCore singleton, and nothing more happens unless d.j.a.h.b.e
     * returns true for its context.
     */
    public static final void startLogin(EntryActivity activity, boolean oneClickAuth) {
        if (oneClickAuth) {
            OneKeyLoginManager.getInstance();
            OneKeyLoginFailListener openListener = new OneKeyLoginFailListener(activity);
            OneKeyLoginSuccessListener loginListener = new OneKeyLoginSuccessListener(activity);
            LoginCore loginState = LoginCore.getInstance();
            // Starts at 1 and drops to 0 only when the request falls inside the minimum interval.
            int allowed = 1;
            loginState.k = true;
            loginState.e = openListener;
            loginState.d_4 = loginListener;
            if (d.j.a.h.b.e(loginState.context)) {
                PreFetchCallback authHelper = PreFetchCallback.getInstance();
                if (authHelper.context != null) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    long currentTimeMillis = System.currentTimeMillis();
                    PreFetchCallback failedHelper;
                    Exception error;
                    attempt: {
                        String operator;
                        String message;
                        long requestUptime;
                        try {
                            int flag = AppConstants.logLevel;
                            // The interval is stored in seconds and compared in milliseconds. With
                            // the default of 2 it is 2000 ms: a request 1500 ms after the last
                            // accepted one sets allowed to 0, while one 2500 ms later is allowed
                            // and updates ResultUtils.g. A negative elapsed time, from a clock set
                            // back, is allowed.
                            long minIntervalSeconds = PrefsHelper.getLong(authHelper.context, "authPageFlag", 2L);
                            long now = System.currentTimeMillis();
                            long elapsed = now - ResultUtils.g;
                            // Requests within the minimum interval are rejected as too frequent
                            if (elapsed < minIntervalSeconds * 1000L && elapsed >= 0L) {
                                allowed = 0;
                            } else {
                                ResultUtils.g = now;
                            }
                            // An allowed request proceeds only when d.j.a.d_2.o is true. It then
                            // records both timestamps, posts step 3 with the start times and
                            // returns.
                            if (allowed != 0 && d.j.a.d_2.o.get()) {
                                d.j.a.d_2.h = SystemClock.uptimeMillis();
                                d.j.a.d_2.g = System.currentTimeMillis();
                                LoginCore.getInstance().postStep(3, null, uptimeMillis, currentTimeMillis);
                                d.j.a.d_2.n = false;
                                return;
                            }
                            // This point is reached both when the request was throttled and when
                            // d.j.a.d_2.o is false. Both cases report code 1031 with the
                            // too-frequent message.
                            operator = d.j.a.h.b.l(authHelper.context);
                            message = ResultUtils.buildResult(1031, "拉起授权页请求频繁", "拉起授权页请求频繁");
                            requestUptime = SystemClock.uptimeMillis();
                            failedHelper = authHelper;
                        } catch (Exception e) {
                            // An exception while checking or building the 1031 report skips it and
                            // goes to the 1014 report below.
                            error = e;
                            failedHelper = authHelper;
                            break attempt;
                        }
                        try {
                            authHelper.reportFailure(1031, operator, message, 3, "1031", "拉起授权页请求频繁",
                                    requestUptime, uptimeMillis, currentTimeMillis);
                            return;
                        } catch (Exception e) {
                            // An exception while sending the 1031 report also ends up in the 1014
                            // report.
                            error = e;
                        }
                    }
                    error.printStackTrace();
                    error.toString();
                    int flag = AppConstants.logLevel;
                    String failedOperator = d.j.a.h.b.l(failedHelper.context);
                    String simpleName = error.getClass().getSimpleName();
                    // The report carries code 1014, a message built from the exception, and the
                    // exception's simple class name. It is not inside a try, so an exception here
                    // reaches the caller.
                    failedHelper.reportFailure(1014, failedOperator, LogUtils.buildErrorMessage(error, LogUtils.startMessage("openLoginAuthMethod--Exception_e="), 1014, simpleName),
                            3, "1014", error.getClass().getSimpleName(), SystemClock.uptimeMillis(), uptimeMillis,
                            currentTimeMillis);
                } else {
                    // Without a context on PreFetchCallback, LoginCore reports code 1014 as not
                    // initialized with "Unknown_Operator" as the operator.
                    LoginCore.getInstance().b(1014, "Unknown_Operator", 3, "1", "0",
                            ResultUtils.buildResult(1014, "未初始化", "未初始化"),
                            "" + System.currentTimeMillis(), 0L, 0L, "1014", "未初始化", true, true);
                }
            }
        } else {
            // Request code 0 tells onActivityResult that the result holds a phone number.
            AnkoInternals.internalStartActivityForResult(activity, PhoneActivity.class, 0, new Pair[0]);
        }
    }

    @Override
    public void showOneKeyLogin() {

        // A missing user or a blank nickname opens FillActivity. Otherwise a user whose join is 0
        // opens JoinActivity, unless the config's review value is 2. For example, review 2 with
        // join 0 goes to the main screen, while a null config with join 0 opens JoinActivity. Only
        // the main-screen path finishes this task.
        SessionStore session = SessionStore.INSTANCE;
        User user = session.getUser();
        String nick;
        boolean blank;
        if (user != null && (nick = user.getNick()) != null) {
            blank = StringsKt.isBlank(nick);
        } else {
            blank = true;
        }
        if (blank) {
            AnkoInternals.internalStartActivity(this, FillActivity.class, new Pair[0]);
        } else {
            AppConfig config = session.getConf();
            if (config == null || config.getReview() != 2) {
                User current = session.getUser();
                if (current != null && current.getJoin() == 0) {
                    AnkoInternals.internalStartActivity(this, JoinActivity.class, new Pair[0]);
                    return;
                }
            }
            AnkoInternals.internalStartActivity(this, ContainerActivity.class, new Pair[0]);
            this.finishAffinity();
        }
    }

    @Override
    public void showDialog(Auth auth) {
        // The user is loaded through the presenter's coroutine. A null presenter does nothing.
        EntryPresenter presenter = (EntryPresenter) this.presenter;
        if (presenter != null) {
            CommonUtils.launch(null, new GetUserCoroutine(presenter, null), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result chains the flow: the phone number from request 0 opens SMS
        // entry as request 1, and the Auth from request 1 loads the user.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0 && data != null) {
                String phone = data.getStringExtra("data");
                // A missing phone extra ends the flow without opening the SMS screen.
                if (phone != null) {
                    AnkoInternals.internalStartActivityForResult(this, SmsActivity.class, 1, new Pair[]{new Pair<>("data", phone)});
                }
            }

            if (requestCode == 1 && data != null) {
                Auth auth = (Auth) data.getParcelableExtra("data");
                if (auth != null) {
                    this.showDialog(auth);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video player when this screen is destroyed, and skips the release when
        // there is no player.
        Player player = ((VideoView)this.findCachedView(com.landavex.yh.R.id.mVideo)).getPlayer();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onError(Throwable error) {
        CommonUtils.toast(this, error.getMessage());
    }

    /**
     * API errors are only shown as toasts here, while ContainerActivity turns codes 4201 to 4204
     * into a logout.
     */
    @Override
    public void onResult(APIError error) {
        CommonUtils.toast(this, error.getMessage());
    }

    /**
     * A null result is cached but looked up again on the next call, as in ContainerActivity.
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
     * Pauses the background video while the screen is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((VideoView)this.findCachedView(com.landavex.yh.R.id.mVideo)).pause();
    }

    /**
     * Resumes the background video when the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((VideoView)this.findCachedView(com.landavex.yh.R.id.mVideo)).resume();
    }

}
