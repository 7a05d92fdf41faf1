package app.core;

import android.app.NotificationManager;
import android.os.Parcelable;

import com.netease.nimlib.sdk.NIMSDK;
import com.tencent.mmkv.MMKV;
import com.google.gson.Gson;
import com.landavex.yh.R;

import org.greenrobot.eventbus.EventBus;

import app.api.model.AppConfig;
import app.api.model.Auth;
import app.api.model.Benefit;
import app.api.model.Product;
import app.api.model.User;
import app.auth.CommonUtils;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Process-wide holder for session state; every accessor reads MMKV on each call, so values always
 * reflect the last write.
 */
public final class SessionStore {
    public static final SessionStore INSTANCE =
            new SessionStore();


    /**
     * Backing store for the "auth", "user", "conf", "product" and "chat" keys used below.
     */
    public static final MMKV store = MMKV.mmkvWithID("com.landavex.yh");

    public static final MMKV mmkv = store;

    public static final SessionStore storage = INSTANCE;

    /**
     * 游客模式
     */
    public static boolean isGuest;

    /**
     * Returns null when no login has been stored or after logout removes the key.
     */
    public static Auth getAuth() {
        return store.decodeParcelable("auth", Auth.class);
    }

    public static long getUserId() {
        Auth auth = getAuth();
        // 0 means no stored auth.
        return auth != null ? auth.getId() : 0;
    }

    public static String getToken() {
        Auth auth = getAuth();
        // Never returns null: a missing auth or token yields "".
        return auth != null && auth.getToken() != null ? auth.getToken() : "";
    }

    /**
     * Listeners receive USER_UPDATE only after the new user is written, so a reload sees the new
     * value.
     */
    public static void setUser(User value) {
        store.encode("user", value);
        EventBus.getDefault()
                .post(UserEvent.USER_UPDATE);
    }

    public static void saveUser(User value) {
        setUser(value);
    }

    /**
     * Stores a Parcelable (such as "conf" or "auth") or a flag (such as "agree") under the key.
     */
    public static void put(String key, Object value) {
        if (value instanceof Parcelable) store.encode(key, (Parcelable) value);
        if (value instanceof Boolean) store.encode(key, (Boolean) value);
    }

    public static User getUser() {
        return store.decodeParcelable("user", User.class);
    }

    public static boolean isMember() {
        User user = getUser();
        return user != null && user.getMember() == 1;
    }

    public static boolean isProfileComplete() {
        // getUser is read again below, so the result depends on two separate store reads.
        if (getAuth() == null || getUser() == null) {
            return false;
        }
        User user = getUser();
        AppConfig conf = getConf();
        // A blank nick fails the check; review mode 2 in the config waives the join
        // requirement.
        return user != null && user.getNick() != null && !StringsKt.isBlank(user.getNick()) && ((conf != null && conf.getReview() == 2) || user.getJoin() == 1);
    }

    /**
     * Credentials are removed before the IM logout and notification clearing, so a throw later
     * still leaves the session cleared.
     */
    public static void logout() {
        store.remove("auth");
        store.remove("user");

        NIMSDK.getAuthService()
                .logout();
        NotificationManager notificationManager = NotifyState.mManager;
        if (notificationManager != null) {
            notificationManager.cancelAll();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mManager");
            // Reached when NotifyState.mManager was never set; the store keys are already gone by
            // then.
            throw null;
        }
    }


    /**
     * 全局配置
     */
    public static AppConfig getConf() {
        return store.decodeParcelable("conf", AppConfig.class);
    }

    public static final List<Benefit> benefits = CollectionsKt.mutableListOf(new Benefit[]{new Benefit("解锁附近", "好朋友在身边, 喜欢的人在对面", R.drawable.ui_benefit_0), new Benefit("解锁粉丝", "默默关注你的，一定是喜欢你的", R.drawable.ui_benefit_1), new Benefit("解锁访客", "挥一挥衣袖，请留下一片云彩", R.drawable.ui_benefit_2), new Benefit("聊天特权", "更多聊天方式等你来探索", R.drawable.ui_benefit_3), new Benefit("解锁专属管家服务", "更快响应，优先处理你的意见与反馈", R.drawable.ui_benefit_4), new Benefit("Super青年标识", "亮眼卡牌，让你在人群中更加闪亮", R.drawable.ui_benefit_5)});

    public static List<Product> getProducts() {
        // An absent key decodes as "[]", giving an empty list rather than null.
        List<Product> list = new Gson().fromJson(store.decodeString("product",
                "[]"), new ProductListType().getType());
        return list;
    }

    public static void setProducts(List<Product> value) {
        MMKV mMKVStore = store;
        Gson gson = new Gson();
        // Serialised with the runtime class of the list; value must be non-null or this throws.
        mMKVStore.encode("product", gson.toJson(value, value.getClass()));
    }

    public static boolean canChat(String accId) {
        // Chat is allowed with the service account, in review mode 2, for members, or while the
        // stored "chat" count is below the configured limit, e.g. 2 < 3 allows. Throws if no
        // config is stored. A count stored on an earlier day than today no longer counts.
        int today = Integer.parseInt(CommonUtils.formatDate(new Date(), "yyyyMMdd"));
        return Intrinsics.areEqual(accId, getConf().getNimService()) || (getConf().getReview() == 2 || isMember()) || store.decodeInt("chat", 0) < getConf().getChat() || store.decodeInt("date", 0) < today;
    }

}
