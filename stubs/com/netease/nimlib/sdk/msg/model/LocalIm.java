/*
 * Stand-in for NetEase NIM's IM server and local store: the in-process IM behind the stand-in's NIM
 * services (NIMClient, AuthService, MsgService, UserService and their observers).
 *
 * State lives in memory from NIMClient.init on (the app calls it once per process): the logged-in
 * account, and per account its messages and recent contacts; fetched user infos and observers are shared.
 * Callbacks (RequestCallback) and observers are called on the main thread, posted, as the SDK does.
 * Runs and tests play the other side with MsgService.deliver(fromAccount, text) (see MsgService.java),
 * and LocalIm.kickOut() ends the session from the server's side (online-status observers get KICKOUT).
 * The app's server (the stand-in in standin/server) hands over each account's name and avatar with
 * profile(), as it makes the account and as the profile changes (kept across inits, as the server's);
 * user infos are read from there.
 */
package com.netease.nimlib.sdk.msg.model;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalIm {
    /** Code of a send while no account is logged in. */
    private static final int NOT_LOGGED_IN = 1000;
    /** Code of a log-in without account or token. */
    private static final int BAD_LOGIN = 302;

    public static final List<Observer<? super StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<? super List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<? super List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();

    private static final Map<String, Box> boxes = new HashMap<>();
    /** The accounts whose user infos this device has fetched. */
    private static final Set<String> fetched = new HashSet<>();
    /** The IM server's side: names and avatars by account, kept from one app start to the next. */
    private static final Map<String, NimUserInfo> profiles = new HashMap<>();
    private static String account;
    private static long seq;

    /** One account's messages (in order of arrival) and its recent contacts. */
    private static final class Box {
        final List<IMMessage> messages = new ArrayList<>();
        final Map<String, RecentContact> recents = new LinkedHashMap<>();
    }

    private LocalIm() {
    }

    public static synchronized void reset() {
        account = null;
        boxes.clear();
        fetched.clear();
        statusObservers.clear();
        receiveObservers.clear();
        recentObservers.clear();
    }

    public static <T> void observe(List<Observer<? super T>> observers, Observer<? super T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return new Result<>(null, BAD_LOGIN);
        }
        account = info.getAccount();
        tell(statusObservers, StatusCode.LOGINED);
        return new Result<>(info, 200);
    }

    public static synchronized void logout() {
        account = null;
        tell(statusObservers, StatusCode.UNLOGIN);
    }

    /** For runs and tests: the IM server ends this device's session (as when logged in elsewhere). */
    public static synchronized void kickOut() {
        account = null;
        tell(statusObservers, StatusCode.KICKOUT);
    }

    public static synchronized Result<Void> send(IMMessage message) {
        if (account == null) {
            return new Result<>(null, NOT_LOGGED_IN);
        }
        message.fromAccount = account;
        message.direct = MsgDirectionEnum.Out;
        message.time = System.currentTimeMillis();
        store(message);
        return new Result<>(null, 200);
    }

    public static synchronized IMMessage deliver(String fromAccount, String text) {
        if (account == null) {
            throw new IllegalStateException("no account is logged in to the IM");
        }
        IMMessage message = new IMMessage(fromAccount, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null,
                System.currentTimeMillis());
        message.fromAccount = fromAccount;
        message.direct = MsgDirectionEnum.In;
        box().recents.computeIfAbsent(fromAccount, id -> new RecentContact(id, SessionTypeEnum.P2P)).unreadCount++;
        tell(receiveObservers, Collections.singletonList(message));
        store(message);
        return message;
    }

    private static void store(IMMessage message) {
        message.seq = ++seq;
        Box box = box();
        box.messages.add(message);
        // re-put, so that the map's order is that of the last change (the tie-break of equal times)
        RecentContact recent = box.recents.remove(message.sessionId);
        if (recent == null) {
            recent = new RecentContact(message.sessionId, message.sessionType);
        }
        box.recents.put(message.sessionId, recent);
        recent.content = message.content;
        recent.msgType = message.msgType;
        recent.time = message.time;
        tell(recentObservers, Collections.singletonList(recent.copy()));
    }

    /** Up to limit messages of the anchor's session before the anchor, the nearest first unless asc. */
    public static synchronized List<IMMessage> queryOlder(IMMessage anchor, int limit, boolean asc) {
        List<IMMessage> page = new ArrayList<>();
        List<IMMessage> messages = box().messages;
        for (int i = messages.size() - 1; i >= 0 && page.size() < limit; i--) {
            IMMessage m = messages.get(i);
            boolean before = m.time < anchor.time || (m.time == anchor.time && m.seq < anchor.seq);
            if (before && m.sessionId.equals(anchor.sessionId) && m.sessionType == anchor.sessionType) {
                page.add(m);
            }
        }
        if (asc) {
            Collections.reverse(page);
        }
        return page;
    }

    /** The logged-in account's recent contacts, the latest first. */
    public static synchronized List<RecentContact> recentContacts() {
        List<RecentContact> list = new ArrayList<>();
        for (RecentContact recent : box().recents.values()) {
            list.add(0, recent.copy());
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    public static synchronized RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum type, long time) {
        RecentContact recent = box().recents.get(contactId);
        if (recent == null) {
            recent = new RecentContact(contactId, type);
            recent.time = time;
            box().recents.put(contactId, recent);
        }
        return recent.copy();
    }

    public static synchronized void deleteRecentContact(String contactId) {
        box().recents.remove(contactId);
    }

    public static synchronized void clearUnreadCount(String contactId) {
        RecentContact recent = box().recents.get(contactId);
        if (recent != null && recent.unreadCount != 0) {
            recent.unreadCount = 0;
            tell(recentObservers, Collections.singletonList(recent.copy()));
        }
    }

    public static synchronized int totalUnreadCount() {
        int total = 0;
        for (RecentContact recent : box().recents.values()) {
            total += recent.unreadCount;
        }
        return total;
    }

    /** For the app's server: an account's name and avatar (empty for none), as they are now. */
    public static synchronized void profile(String account, String name, String avatar) {
        profiles.put(account, new NimUserInfo(account, name.isEmpty() ? account : name, avatar.isEmpty() ? null : avatar));
    }

    /** A fetched account's info, as the IM server holds it now (changes reach the device as they happen). */
    public static synchronized NimUserInfo getUserInfo(String account) {
        return fetched.contains(account) ? userInfo(account) : null;
    }

    public static synchronized Result<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> infos = new ArrayList<>();
        for (String id : accounts) {
            fetched.add(id);
            infos.add(userInfo(id));
        }
        return new Result<>(infos, 200);
    }

    /** Every account is known to the in-process IM; one without a profile is named by its account. */
    private static NimUserInfo userInfo(String account) {
        NimUserInfo info = profiles.get(account);
        return info != null ? info : new NimUserInfo(account, account, null);
    }

    public static Result<Void> done() {
        return new Result<>(null, 200);
    }

    private static Box box() {
        return boxes.computeIfAbsent(account == null ? "" : account, a -> new Box());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static <T> void tell(List<Observer<? super T>> observers, T event) {
        post(() -> {
            for (Observer<? super T> observer : observers) {
                observer.onEvent(event);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A request already answered: its callback is called, on the main thread, once it is set. */
    public static final class Result<T> implements AbortableFuture<T> {
        private final T value;
        private final int code;

        Result(T value, int code) {
            this.value = value;
            this.code = code;
        }

        @Override
        public void setCallback(RequestCallback<? super T> callback) {
            if (callback == null) {
                return;
            }
            post(() -> {
                if (code == 200) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }
}
