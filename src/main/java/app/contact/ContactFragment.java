/*
 * Shows the recent-conversation list with a service-contact header above it. initView builds that
 * header, wires pull-to-refresh to a GetContactListCoroutine on the presenter, and sets up the
 * RecyclerView. The presenter answers through showRecentContacts, showContact, onError or
 * onResult, and all of these except showContact stop the refresh spinner. EventBus subscribers
 * refetch the list on login and drop a row when a user is removed. deleteRecent removes a
 * conversation from the adapter and from the SDK's local and roaming records.
 */
package app.contact;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.landavex.yh.R;
import com.landavex.yh.widget.SwipeRefreshLayout;
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration;
import com.fondesa.recyclerviewdivider.DividerBuilder;

import app.api.APIError;
import app.auth.CommonUtils;
import app.core.ChangeType;
import app.core.UnreadManager;
import app.core.UserDataEvent;
import app.core.UserEvent;
import app.mvp.BaseMvpFragment;
import app.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;

public final class ContactFragment extends BaseMvpFragment implements ContactView {
    public static final int INITIAL_POSITION = 0;
    /**
     * Lazily created map from view id to View, used by findCachedView. onDestroyView clears it so
     * views from a destroyed layout are not handed out again.
     */
    public HashMap viewCache;
    public ContactAdapter adapter;
    /**
     * The service-contact header is assigned in initView; showContact throws if it is called
     * before that.
     */
    public app.member.widget.ContactView contactView;

    public ContactFragment() {
        // The adapter and its click listener are created in the constructor, so the listener
        // already exists when initView attaches the adapter to the list.
        ContactAdapter contactAdapter = new ContactAdapter();
        contactAdapter.setOnItemChildClickListener(new ContactItemClickListener(contactAdapter, this));
        this.adapter = contactAdapter;
    }

    /**
     * Removes the first adapter row equal to the pair, if one exists. It then deletes the
     * conversation from the SDK's local list and from roaming as a P2P session, and calls
     * UnreadManager.update. The SDK step runs only while a presenter is attached; without one,
     * only the row is removed. A pair not found in the list (index -1) still goes through the SDK
     * deletes.
     */
    public final void deleteRecent(Pair<? extends RecentContact, ? extends NimUserInfo> pair) {
        BaseQuickAdapter contactAdapter = this.adapter;
        int index = contactAdapter.getData().indexOf(pair);
        if (index != -1) {
            contactAdapter.removeAt(index);
        }
        if (this.presenter != null) {
            RecentContact recentContact = pair.getFirst();
            Intrinsics.checkNotNullParameter(recentContact, "contact");
            NIMSDK.getMsgService().deleteRecentContact(recentContact);
            NIMSDK.getMsgService().deleteRoamingRecentContact(recentContact.getContactId(), SessionTypeEnum.P2P);
            UnreadManager.INSTANCE.update();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new ContactPresenter();
    }

    /**
     * Returns the view with this id from the fragment's root, serving repeat lookups from
     * viewCache. It returns null while getView() is null, that is, before the view is created or
     * after it is destroyed.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first; the cache is then emptied so the next layout's views are
        // looked up afresh.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    /**
     * No loading happens here; the list is filled through the refresh action and USER_LOGIN
     * events.
     */
    @Override
    public void loadData() {}

    /**
     * Creates the service-contact header, hooks pull-to-refresh, gives the list a linear layout,
     * the adapter and dividers, and then installs the header in the adapter's header container.
     */
    @Override
    public void initView() {
        Context hostContext = getContext();
        // Throws if the fragment is not attached to a context.
        Intrinsics.checkNotNull(hostContext);
        Intrinsics.checkNotNullExpressionValue(hostContext, "context!!");
        // Position reported for the new header row; it becomes -1 below when the adapter is
        // showing an empty view.
        int headerPosition = 0;
        app.member.widget.ContactView serviceContactView = new app.member.widget.ContactView(hostContext, null, 0, 6);
        // Tapping the header runs ContactLoginAction, which fetches the configured service account
        // through the presenter.
        serviceContactView.setListener(new ContactLoginAction(serviceContactView, this));
        this.contactView = serviceContactView;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.mRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "mRefresh");
        // Pull-to-refresh reloads the recent contact list
        final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                // The presenter is read on every refresh, not captured once. A pull made while no
                // presenter is attached starts nothing and does not stop the spinner here.
                ContactPresenter contactPresenter = (ContactPresenter) ContactFragment.this.presenter;
                if (contactPresenter != null) {
                    CommonUtils.launch(null, new GetContactListCoroutine(contactPresenter), 1);
                }
                return Unit.INSTANCE;
            }

            public RefreshAction() {
                super(0);
            }
        }
        RefreshAction refreshAction = new RefreshAction();
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(refreshAction));
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.mList);
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this.adapter);
        Context dividerContext = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(dividerContext, "context");
        Intrinsics.checkParameterIsNotNull(dividerContext, "$this$dividerBuilder");
        DividerBuilder dividerBuilder = new DividerBuilder(dividerContext);
        // Dividers use the primary_light color, and showLastDivider draws one after the final row
        // as well.
        dividerBuilder.colorRes(R.color.primary_light);
        dividerBuilder.size(1, 1);
        dividerBuilder.showLastDivider();
        BaseDividerItemDecoration divider = dividerBuilder.build();
        Intrinsics.checkNotNullExpressionValue(recyclerView, "this");
        divider.addTo(recyclerView);
        // Adds the service contact view as the list header
        ContactAdapter contactAdapter = this.adapter;
        View headerView = this.contactView;
        if (headerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContactView");
            throw null;
        }
        Objects.requireNonNull(contactAdapter);
        Intrinsics.checkParameterIsNotNull(headerView, "view");
        // The adapter's header container is built only once, as a vertical LinearLayout that spans
        // the list width with wrap-content height; later headers are added to this same container.
        if (contactAdapter.mHeaderLayout == null) {
            Context headerContext = headerView.getContext();
            (contactAdapter.mHeaderLayout = new LinearLayout(headerContext)).setOrientation(LinearLayout.VERTICAL);
            LinearLayout headerLayout = contactAdapter.mHeaderLayout;
            if (headerLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHeaderLayout");
                throw null;
            }
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout headerLayout = contactAdapter.mHeaderLayout;
        if (headerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHeaderLayout");
            throw null;
        }
        // Inserting at the current child count places the new header after any headers already
        // present.
        int childCount = headerLayout.getChildCount();
        LinearLayout headerLayout1 = contactAdapter.mHeaderLayout;
        if (headerLayout1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHeaderLayout");
            throw null;
        }
        headerLayout1.addView(headerView, childCount);
        LinearLayout headerLayout2 = contactAdapter.mHeaderLayout;
        if (headerLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHeaderLayout");
            throw null;
        }
        // The header row appears only when the container gets its first child, so an insertion is
        // reported only then. Example: on a fresh adapter the count goes from 0 to 1, and with no
        // empty view notifyItemInserted(0) is called. If an empty view is showing, the position is
        // -1 and no notification is sent.
        if (headerLayout2.getChildCount() == 1) {
            if (contactAdapter.hasEmptyView()) {
                headerPosition = -1;
            }
            if (headerPosition != -1) {
                contactAdapter.notifyItemInserted(headerPosition);
            }
        }
    }

    @Subscribe
    public final void onUserDataEvent(UserDataEvent userDataEvent) {
        Object item;
        Intrinsics.checkNotNullParameter(userDataEvent, "event");
        // Linear scan for the first row whose contact id equals the event user's accid; item stays
        // null if no row matches.
        Iterator iterator = this.adapter.getData().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            item = iterator.next();
            if (Intrinsics.areEqual(((RecentContact) ((Pair) item).getFirst()).getContactId(), userDataEvent.user.getAccid())) {
                break;
            }
        }
        Pair pair = (Pair) item;
        // Only REMOVE removes the conversation; others are ignored, as is a
        // missing row.
        if (pair != null && userDataEvent.event == ChangeType.REMOVE) {
            deleteRecent(pair);
        }
    }

    @Subscribe
    public final void onUserEvent(UserEvent userEvent) {
        Intrinsics.checkNotNullParameter(userEvent, "event");
        // Only USER_LOGIN refetches the list.
        if (userEvent == UserEvent.USER_LOGIN) {
            // The refetch uses the same coroutine as pull-to-refresh and is skipped when no
            // presenter is attached.
            ContactPresenter contactPresenter = (ContactPresenter) this.presenter;
            if (contactPresenter != null) {
                CommonUtils.launch(null, new GetContactListCoroutine(contactPresenter), 1);
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "error");
        CommonUtils.showToast(this, th.getMessage());
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.mRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "mRefresh");
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResult(APIError apiError) {
        Intrinsics.checkNotNullParameter(apiError, "error");
        CommonUtils.showToast(this, apiError.getMessage());
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.mRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "mRefresh");
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showContact(RecentContact recentContact) {
        Intrinsics.checkNotNullParameter(recentContact, "contact");
        app.member.widget.ContactView serviceContactView = this.contactView;
        if (serviceContactView != null) {
            serviceContactView.setService(recentContact);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mContactView");
            throw null;
        }
    }

    @Override
    public void showRecentContacts(List<Pair<RecentContact, NimUserInfo>> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.mRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "mRefresh");
        swipeRefreshLayout.setRefreshing(false);
        this.adapter.setList((List) list);
    }
}
