/*
 * Shows one user's profile header above that user's feed list. The user arrives as the data
 * parcelable extra. initView binds the header, sets up the list with a divider, an empty view and
 * load more, then asks the presenter for the first feed page and for the user. Feed pages come
 * back through showUserList. EventBus user and feed events keep the header and the rows in sync.
 * Views are looked up through findCachedView, which caches them by id.
 */
package com.landavex.yh.ui.common.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavex.yh.R;
import com.landavex.yh.ui.common.report.ReportActivity;

import app.api.APIError;
import app.api.model.FeedExtra;
import app.api.model.User;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import app.core.FeedDataEvent;
import app.core.UserDataEvent;
import app.feed.FeedAdapter;
import app.user.presenter.ItemCountListener;
import app.user.presenter.UserListView;
import app.user.presenter.UserPresenter;
import app.auth.CommonUtils;
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration;
import com.fondesa.recyclerviewdivider.DividerBuilder;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class UserActivity extends BaseMvpActivity implements UserListView {
    /**
     * showUserList reads this to choose between replacing and appending. Nothing in this class
     * advances it past DEFAULT_PAGE.
     */
    public int page = DEFAULT_PAGE;
    /**
     * Created lazily on the first lookup. It maps a view id to its view.
     */
    public HashMap viewCache;
    /**
     * Built in the constructor with its child click handler already attached, so it is ready
     * before initView runs.
     */
    public final FeedAdapter adapter;
    public static final int DEFAULT_PAGE = 0;

    public UserActivity() {
        super(true);
        FeedAdapter feedAdapter = new FeedAdapter();
        feedAdapter.setOnItemChildClickListener(new ChildClickHandler(feedAdapter, this));
        adapter = feedAdapter;
    }

    /**
     * Only the user's id is passed, boxed as a Long under the key id.
     */
    public static final void startReport(UserActivity activity, User user) {
        AnkoInternals.internalStartActivity(activity, ReportActivity.class, new Pair[]{new Pair<>("id", Long.valueOf(user.getId()))});
    }

    /**
     * A null context returns without doing anything. The user goes under data, which initView and
     * onNewIntent read back.
     */
    public static final void start(Context context, User user) {
        if (context != null) {
            AnkoInternals.internalStartActivity(context, UserActivity.class, new Pair[]{new Pair<>("data", user)});
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        final User user = intent.getParcelableExtra("data");
        // Without the extra, nothing below runs: there is no binding, no list setup and no
        // loading.
        if (user != null) {
            bindUser(user);
            final RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.mList);
            // With no item animator, in-place setData updates from feed events repaint the row
            // without a change animation.
            recyclerView.setItemAnimator(null);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            DividerBuilder builder = new DividerBuilder(this);
            builder.colorRes(R.color.primary_light);
            builder.size(1, 1);
            builder.showLastDivider();
            BaseDividerItemDecoration divider = builder.build();
            divider.addTo(recyclerView);
            this.adapter.setEmptyView(R.layout.widget_empty);
            BaseLoadMoreModule loadMoreModule = this.adapter.getLoadMoreModule();
            // The load-more listener gets this activity and the user, so it can request further
            // pages for the same user id.
            loadMoreModule.setOnLoadMoreListener(new ItemCountListener(this, user));
            loadMoreModule.setEnableLoadMore(true);
            UserPresenter presenter = (UserPresenter) this.presenter;
            if (presenter != null) {
                // The first request uses page 0, so its result replaces the list.
                presenter.loadFeedList(this.page, user.getId());
            }

            UserPresenter userPresenter = (UserPresenter) this.presenter;
            if (userPresenter != null) {
                userPresenter.getUser(user);
            }
        }

    }

    public final void bindUser(User user) {
        // This can run several times, from initView, from user UPDATE events and from onNewIntent.
        // Each call builds new handlers that capture the user passed in.
        CommonUtils.setOnClick((ImageView) this.findCachedView(R.id.mMore), new ButtonClickHandler(0, this, user));

        RoundedImageView avatar = (RoundedImageView) this.findCachedView(R.id.mAvatar);
        CommonUtils.loadImage(avatar, user.getAvatar(), false, 2);
        TextView nick = (TextView) this.findCachedView(R.id.mNick);
        nick.setText(user.getNick());
        ImageView member = (ImageView) this.findCachedView(R.id.mMember);
        CommonUtils.hideIf((View)member, false, new NotMemberCheck(user) );
        ImageView followImage = (ImageView)this.findCachedView(R.id.mFollowImage);
        // Only the value 1 counts as followed. Any other value, such as 0 or 2, gives the follow
        // icon, the follow label and the accent color.
        int followIcon = user.getFollow() == 1 ? R.drawable.ic_followed : R.drawable.ic_follow;
        followImage.setImageResource(followIcon);
        TextView followText = (TextView)this.findCachedView(R.id.mFollowText);
        followText.setText(user.getFollow() == 1 ? "已关注" : "关注");
        CommonUtils.setTextColorRes(followText, user.getFollow() == 1 ? R.color.text_light : R.color.accent);
        CommonUtils.setOnClick((LinearLayout)this.findCachedView(R.id.mFollow), new ButtonClickHandler(1, this, user));

        CommonUtils.setOnClick((LinearLayout)this.findCachedView(R.id.mChat), new ButtonClickHandler(2, this, user));

        TextView age = (TextView)this.findCachedView(R.id.mAge);
        // The number is joined to a fixed suffix, so an age of 25 shows as 25 followed by that
        // suffix.
        age.setText(user.getAge() + "岁");
        TextView constellation = (TextView)this.findCachedView(R.id.mConstellation);
        constellation.setText(user.getConstellation());
        TextView location = (TextView)this.findCachedView(R.id.mLocation);
        location.setText(user.getCity());
        CommonUtils.setOnClick((LinearLayout)this.findCachedView(R.id.mGallery), new ButtonClickHandler(3, this, user));
    }

    @Subscribe
    public final void onUserDataEvent(UserDataEvent event) {
        // UPDATE rebinds the header with the event's user. REMOVE closes this screen only
        // when the event's user equals the one in the current intent.
        switch(event.event) {
            case UPDATE:
                this.bindUser(event.user);
                break;
            case REMOVE:
                Intent intent = this.getIntent();
                // areEqual compares with equals, so any matching user closes the screen.
                if (Intrinsics.areEqual(event.user, intent.getParcelableExtra("data"))) {
                    this.finish();
                }
        }

    }

    @Subscribe
    public final void onFeedDataEvent(FeedDataEvent event) {
        // Events for feeds not currently in the adapter are ignored. UPDATE replaces the item
        // in place, REMOVE removes it, and ADD passes the feed to the adapter's addData method.
        int index = this.adapter.getData().indexOf(event.feed);
        if (index != -1) {
            switch(event.event) {
                case UPDATE:
                    this.adapter.setData(index, event.feed);
                    break;
                case REMOVE:
                    this.adapter.removeAt(index);
                    break;
                case ADD:
                    this.adapter.addData(event.feed);
            }
        }

    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int id) {
        // The lookup cost is paid once per id. Later calls for the same id return the stored view.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);

        // A null from findViewById is stored, but get returns null for it too, so the next call
        // looks it up again.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Both error callbacks are empty, so failures leave the list and the load-more state
     * unchanged.
     */
    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onResult(APIError error) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }


    @Override
    public void showUserList(List<FeedExtra> list) {
        // Page 0 replaces the list through setList. Any other page appends, so page 1 with 10
        // items adds them after the existing rows.
        if (this.page == DEFAULT_PAGE) {
            this.adapter.setList(list);
        } else {
            this.adapter.addData(list);
        }

        // An empty page calls loadMoreEnd to mark that there is no more data. A non-empty page
        // calls loadMoreComplete so the module can ask for the next page.
        if (list.isEmpty()) {
            this.adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            this.adapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first, so the later equality check in the REMOVE case
        // compares against this user, not the one the screen opened with. Only the header is
        // rebound; the feed list is not reloaded.
        this.setIntent(intent);
        final Intent currentIntent = this.getIntent();
        final User user = currentIntent.getParcelableExtra("data");
        if (user != null) {
            this.bindUser(user);
        }
    }


}
