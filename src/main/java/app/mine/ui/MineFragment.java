/*
 * Shows the session user's profile. initView reads the user from SessionStore and binds the
 * avatar, nickname, member badge and fan, follow and visitor counts, then wires click handlers
 * that open the settings, profile, member, gallery, feed, action and user-list screens. All views
 * are found through findCachedView, which memoizes findViewById results per id in viewCache.
 * onDestroyView empties that cache, so a recreated view hierarchy is searched afresh. A
 * USER_UPDATE event rebinds the newest session user while a view exists.
 */
package app.mine.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landavex.yh.R;
import com.landavex.yh.ui.common.gallery.GalleryActivity;
import com.landavex.yh.ui.feed.action.ActionActivity;
import com.landavex.yh.ui.mine.feed.FeedActivity;
import com.landavex.yh.ui.mine.member.MemberActivity;
import com.landavex.yh.ui.mine.profile.ProfileActivity;
import com.landavex.yh.ui.mine.settings.SettingsActivity;
import com.landavex.yh.ui.mine.user.UserActivity;

import app.api.FeedType;
import app.api.model.User;
import app.auth.CommonUtils;
import app.core.SessionStore;
import app.core.UserEvent;
import app.mvp.BaseMvpFragment;
import app.mvp.BasePresenter;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MineFragment extends BaseMvpFragment {

    /**
     * Raw map from view id to the View found for it. It is created lazily on the first lookup and
     * emptied in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // No user in the session means nothing is bound, and the views keep their layout defaults.
        User user = SessionStore.INSTANCE.getUser();
        if (user != null) {
            bindUserInfo(user);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Needs the fragment's view to exist: without it findCachedView returns null and the setText
     * calls fail. The handlers capture this user object, so the gallery and feed actions read the
     * user that was passed to this call.
     */
    public final void bindUserInfo(final User user) {
        CommonUtils.setOnClick((ImageView) findCachedView(R.id.mSettings), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // These starts run only while getContext is non-null, that is, while the fragment
                // has a context.
                Context context = getContext();
                if (context != null) {
                    AnkoInternals.internalStartActivity(context, SettingsActivity.class, new Pair[0]);
                }
                return Unit.INSTANCE;
            }
        });
        ImageView memberView = (ImageView) findCachedView(R.id.mMember);
        // The member badge is hidden for any member value other than 1.
        CommonUtils.hideIf(memberView, true, new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                return user.getMember() != 1;
            }
        });
        RoundedImageView avatarView = (RoundedImageView) findCachedView(R.id.mAvatar);
        CommonUtils.loadImage(avatarView, user.getAvatar(), false, 2);
        TextView nickView = (TextView) findCachedView(R.id.mNick);
        nickView.setText(user.getNick());
        CommonUtils.setOnClick((ImageView) findCachedView(R.id.mEdit), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                Context context = getContext();
                if (context != null) {
                    AnkoInternals.internalStartActivity(context, ProfileActivity.class, new Pair[0]);
                }
                return Unit.INSTANCE;
            }
        });
        TextView fanCountView = (TextView) findCachedView(R.id.mFanCount);
        // Each count label is a fixed prefix, a space and the number; a fan count of 12 gives the
        // prefix followed by "12".
        fanCountView.setText("粉丝 " + String.valueOf(user.getFanCount()));
        CommonUtils.setOnClick((TextView) findCachedView(R.id.mFanCount), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // Each count opens UserActivity with its own feed type: fans use NOTICE, follows
                // use FOLLOW and visitors use RETURN.
                UserActivity.start(getContext(), FeedType.NOTICE);
                return Unit.INSTANCE;
            }
        });
        TextView followCountView = (TextView) findCachedView(R.id.mFollowCount);
        followCountView.setText("关注 " + String.valueOf(user.getFollowCount()));
        CommonUtils.setOnClick((TextView) findCachedView(R.id.mFollowCount), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                UserActivity.start(getContext(), FeedType.FOLLOW);
                return Unit.INSTANCE;
            }
        });
        TextView visitorCountView = (TextView) findCachedView(R.id.mVisitorCount);
        visitorCountView.setText("访客 " + String.valueOf(user.getVisitorCount()));
        CommonUtils.setOnClick((TextView) findCachedView(R.id.mVisitorCount), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                UserActivity.start(getContext(), FeedType.RETURN);
                return Unit.INSTANCE;
            }
        });
        CommonUtils.setOnClick((LinearLayout) findCachedView(R.id.mMemberCenter), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                Context context = getContext();
                if (context != null) {
                    AnkoInternals.internalStartActivity(context, MemberActivity.class, new Pair[0]);
                }
                return Unit.INSTANCE;
            }
        });
        CommonUtils.setOnClick((LinearLayout) findCachedView(R.id.mGallery), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // The gallery screen gets the gallery of the bound user, not a fresh read from
                // SessionStore.
                GalleryActivity.start(getContext(), user.getGallery());
                return Unit.INSTANCE;
            }
        });
        CommonUtils.setOnClick((LinearLayout) findCachedView(R.id.mFeed), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // The id is read as a Long at click time and sent to FeedActivity under the extra
                // key "data".
                final Long id = user.getId();
                Context context = getContext();
                if (context != null) {
                    Class<FeedActivity> activityClass = FeedActivity.class;
                    Pair<String, Long> extra = new Pair<>("data", id);
                    AnkoInternals.internalStartActivity(context, activityClass, new Pair[]{extra});
                }
                return Unit.INSTANCE;
            }
        });
        CommonUtils.setOnClick((LinearLayout) findCachedView(R.id.mAction), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                Context context = getContext();
                if (context != null) {
                    AnkoInternals.internalStartActivity(context, ActionActivity.class, new Pair[0]);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Subscribe
    public final void onUserEvent(UserEvent event) {
        // Only USER_UPDATE triggers a rebind; others are ignored. Without a view
        // there is nothing to bind: initView binds the user when the view is made again.
        if (event == UserEvent.USER_UPDATE) {
            User user = SessionStore.INSTANCE.getUser();
            if (user != null && getView() != null) {
                bindUserInfo(user);
            }
        }

    }

    /**
     * Returns the view with this id from the current hierarchy and caches it per id. It returns
     * null when the fragment has no view, and in that case nothing is cached.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result covers both a missing entry and a cached null, so an id absent from the
        // layout is searched again on every call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // Stored views belong to the current hierarchy only; onDestroyView must clear them, or
            // a later lookup would return views from a destroyed layout.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the base teardown so that the next view hierarchy starts with
        // no entries.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

}
