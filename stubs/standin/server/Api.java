/*
 * Stand-in for the app's server API: the actions the app posts to /api/index, their checks (the
 * signature header, uid + access_token) and the in-memory state they read and change. Replies are
 * {"code","message","data"} with data shaped as app/api/model reads it.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.model.LocalIm;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Every package-level entry point is synchronized on the instance, so one request at a time reads
 * or changes the maps and counters below. handle hands each form to one private action method,
 * which either returns the data element or throws Fail, and the reply is built from whichever
 * happened.
 */
final class Api {
    static final String SALT = "yh-standin-7f3a";
    static final String BUCKET = "yh-standin";
    static final String OSS_KEY = "standin-oss-key";
    static final String OSS_SECRET = "standin-oss-secret";
    /**
     * Page size for every list action: page n, counted from 1, takes items (n-1)*10 up to n*10, so
     * page 3 holds items 20 to 29.
     */
    static final int PAGE = 10;
    /**
     * Id of the built-in service account. Real users are numbered upward from the next id, since
     * nextUser starts at SERVICE_ID + 1.
     */
    private static final long SERVICE_ID = 10000;
    /**
     * Life of an SMS code: five minutes in ms, added to the send time to give Code.until.
     */
    private static final long CODE_MILLIS = 5 * 60 * 1000;
    /**
     * Indexed by month - 1 for the sign a month starts in. From the cut day on, sign() moves to
     * index month % 12, so December wraps to index 0.
     */
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    /** The day of each month on which its second sign begins. */
    private static final int[] SIGN_CUTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The join product has ca_flag 1 (the member centre hides it); the others buy membership days. */
    private static final List<Product> PRODUCTS = List.of(
            new Product(1, 1, "入会认证", "9.9", "19.9", 0),
            new Product(2, 2, "1个月", "30", "45", 30),
            new Product(3, 2, "3个月", "68", "135", 90),
            new Product(4, 2, "12个月", "198", "540", 365));

    /**
     * Supplies the base URL, the port and the mapping between file keys and URLs; it is used here
     * only to shape links and image values in replies.
     */
    private final Server server;
    /**
     * serializeNulls keeps "data": null in failure replies and in actions that return null, so the
     * envelope always has its three keys.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /**
     * Draws SMS codes and WeChat nonces.
     */
    private final Random random = new Random();
    /**
     * Insertion order is creation order, so stream lookups find the earliest match first and ties
     * keep creation order in the stable sorts.
     */
    private final Map<Long, User> users = new LinkedHashMap<>();
    /**
     * Keyed by feed id in publish order; user() walks the feeds backwards so an album starts with
     * the newest feed's images.
     */
    private final Map<Long, Feed> feeds = new LinkedHashMap<>();
    /**
     * One pending code per phone. A new sendcode replaces the old code and its expiry.
     */
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Trade> trades = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    /**
     * Filled lazily by place() on first use, then never reloaded, even when the resource was
     * missing or unreadable.
     */
    private Map<String, String> places;
    private long nextUser = SERVICE_ID + 1;
    private long nextFeed = 1;

    Api(Server server) {
        this.server = server;
        // The IM service account the config names: a user the contacts screen opens by its accid.
        User service = new User(SERVICE_ID, "");
        service.nick = "官方客服";
        // join 1 is the same mark markPaid sets for the join product.
        service.join = 1;
        users.put(SERVICE_ID, service);
        // Gives the service account's nick to the IM profile store at start-up, as codeLogin does
        // for each new user.
        toIm(service);
    }

    /**
     * Thrown by any check or action to end the request; handle turns its code and message into the
     * reply, with data null.
     */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        final long id;
        final String phone;
        /**
         * Empty strings mean unset. An empty token means logged out, an empty nick keeps the user
         * out of listed(), and an empty birthday gives age 0 and no sign.
         */
        String token = "", photo = "", nick = "", birthday = "", provinceId = "", cityId = "", tags = "";
        int sex, join;
        /**
         * vipUntil is in seconds and is compared with now(); active is in ms, starts at creation
         * and is refreshed by each signed-in request in session().
         */
        long vipUntil, active = System.currentTimeMillis();
        /**
         * The last location from a signed-in request that sent both coordinates. It stays null
         * until then, which keeps the user out of nearby and out of distances.
         */
        Double lat, lon;
        /** Followed, blocked and visiting users by id, with the time (ms) of the act. */
        final Map<Long, Long> follows = new HashMap<>(), blocks = new HashMap<>(), visitors = new HashMap<>();

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        /**
         * IM account id derived from the user id, so id 10001 gives "800010001". imUser looks
         * users up by this string.
         */
        String accid() {
            return String.valueOf(800000000L + id);
        }
    }

    /**
     * time is the creation moment in ms and feeds only tp_time_str. Ordering uses id, which rises
     * with each publish.
     */
    static final class Feed {
        final long id, uid, time = System.currentTimeMillis();
        final String content, provinceId, cityId;
        final List<String> images;
        final Double lat, lon;
        /**
         * Liking user id mapped to the time of the like in ms.
         */
        final Map<Long, Long> likes = new HashMap<>();

        Feed(long id, long uid, String content, List<String> images, String provinceId, String cityId, Double lat, Double lon) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.images = images;
            this.provinceId = provinceId;
            this.cityId = cityId;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /**
     * flag is the ca_flag bit matched against the vipmoney type mask. days is what markPaid adds
     * for a membership. price and original are decimal strings.
     */
    record Product(long id, int flag, String title, String price, String original, int days) {
    }

    /**
     * until is an absolute expiry in ms.
     */
    record Code(String code, long until) {
    }

    /**
     * paid flips to true once, in markPaid, and is never reset.
     */
    static final class Trade {
        final String sn;
        final long uid;
        final Product product;
        boolean paid;

        Trade(String sn, long uid, Product product) {
            this.sn = sn;
            this.uid = uid;
            this.product = product;
        }
    }

    /** One request: its form fields, the logged-in user (null for a guest) and its location. */
    static final class Call {
        /**
         * A field may repeat: opt takes the last value and all() takes every value (imgs, img).
         */
        final Map<String, List<String>> form;
        /**
         * Set by handle from session() before the action runs; it stays null for a guest.
         */
        User me;
        Double lat, lon;

        Call(Map<String, List<String>> form) {
            this.form = form;
            // If either coordinate is present but does not parse, both become null. A missing
            // longitude with a valid latitude leaves lat set and lon null.
            try {
                lat = opt("latitude") != null ? Double.valueOf(opt("latitude")) : null;
                lon = opt("longitude") != null ? Double.valueOf(opt("longitude")) : null;
            } catch (NumberFormatException e) {
                lat = lon = null;
            }
        }

        /** The last value, as the app's interceptor takes the last "action". */
        String opt(String name) {
            List<String> values = form.get(name);
            return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
        }

        /**
         * Trimmed value, with "" for a missing field, so callers test isEmpty instead of null.
         */
        String text(String name) {
            String value = opt(name);
            return value == null ? "" : value.trim();
        }

        List<String> all(String name) {
            return form.getOrDefault(name, List.of());
        }

        /**
         * A missing field gives "", which does not parse, so missing and non-numeric fields both
         * end in Fail 4001.
         */
        long id(String name) {
            try {
                return Long.parseLong(text(name));
            } catch (NumberFormatException e) {
                throw new Fail(4001, "参数错误");
            }
        }

        /**
         * The fallback applies only when the field is absent. A present but empty or non-numeric
         * value fails 4001: page= fails, while no page field gives 1.
         */
        int num(String name, int fallback) {
            try {
                return opt(name) == null ? fallback : Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                throw new Fail(4001, "参数错误");
            }
        }

        /**
         * Actions that need a login call this before doing anything else; a guest gets 4201.
         */
        User me() {
            if (me == null) throw new Fail(4201, "请先登录");
            return me;
        }

        /**
         * The request's own coordinates win, then the caller's stored ones, else null. session()
         * has already stored the request's pair when both parsed.
         */
        Double lat() {
            return lat != null ? lat : me != null ? me.lat : null;
        }

        Double lon() {
            return lon != null ? lon : me != null ? me.lon : null;
        }
    }

    /**
     * The signature is checked before the session, so a bad signature answers 4003 even with a
     * stale token. The session is resolved before run, so actions can read call.me. Only Fail
     * becomes an error reply; any other exception leaves handle.
     */
    synchronized String handle(Map<String, List<String>> form, String timestamp, String signature) {
        Call call = new Call(form);
        String action = call.text("action");
        JsonObject reply = new JsonObject();
        try {
            checkSignature(call, action, timestamp, signature);
            call.me = session(call);
            JsonElement data = run(action, call);
            reply.addProperty("code", 200);
            reply.addProperty("message", "成功");
            reply.add("data", data);
        } catch (Fail fail) {
            reply.addProperty("code", fail.code);
            reply.addProperty("message", fail.getMessage());
            reply.add("data", null);
        }
        return gson.toJson(reply);
    }

    /**
     * Gives the pending code for a phone even after it has expired, or null when none is pending.
     */
    synchronized String codeFor(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.code;
    }

    /**
     * Returns false for an unknown or already paid sn, so a repeated notice grants nothing twice.
     * A membership extends from the later of now and the current expiry: buying 30 days with 10
     * left gives now + 40 days in seconds. A trade whose user was deleted is marked paid but
     * changes no one.
     */
    synchronized boolean markPaid(String sn) {
        Trade trade = trades.get(sn);
        if (trade == null || trade.paid) return false;
        trade.paid = true;
        User user = users.get(trade.uid);
        if (user != null && trade.product.flag == 1) {
            user.join = 1;
        } else if (user != null) {
            user.vipUntil = Math.max(now(), user.vipUntil) + trade.product.days * 86400L;
        }
        return true;
    }

    /**
     * Plain HTML for the pay/<sn> link that order returns. It only shows the state; markPaid is
     * what changes it.
     */
    synchronized String payPage(String sn) {
        Trade trade = trades.get(sn);
        if (trade == null) return "<h3>订单不存在</h3>";
        return "<h3>订单 " + sn + "</h3><p>" + trade.product.title + "</p><p>¥" + trade.product.price + "</p><p>"
                + (trade.paid ? "已支付" : "待支付") + "</p>";
    }

    /** signature = md5(salt + timestamp + action + token + uid); before the app holds a config it signs with no salt. */
    private void checkSignature(Call call, String action, String timestamp, String signature) {
        // A missing token or uid signs as "", as for a guest. With timestamp 123, action userinfo,
        // token abc and uid 7, rest is "123userinfoabc7" and the header must equal md5(SALT +
        // rest).
        String rest = timestamp + action + call.text("access_token") + call.text("uid");
        // && binds tighter than ||, so the unsalted match counts only for appstart, whose own
        // reply hands the salt over as sFlag.
        boolean ok = timestamp != null && signature != null && (signature.equals(md5((SALT + rest).getBytes(StandardCharsets.UTF_8)))
                || action.equals("appstart") && signature.equals(md5(rest.getBytes(StandardCharsets.UTF_8))));
        if (!ok) throw new Fail(4003, "签名校验失败");
    }

    /** uid + access_token, when sent, must be a user's current token: else 4201, which logs the app out. */
    private User session(Call call) {
        // Sending neither field means a guest. Sending only one field, a non-numeric uid, an
        // unknown user, a logged-out user (empty token) or a different token all end in 4201.
        String uid = call.opt("uid"), token = call.opt("access_token");
        if (uid == null && token == null) return null;
        User user = uid != null && uid.matches("\\d+") ? users.get(Long.parseLong(uid)) : null;
        if (user == null || user.token.isEmpty() || !user.token.equals(token)) {
            throw new Fail(4201, "登录已失效，请重新登录");
        }
        // This refresh is what orders recommend. The location is stored only when both coordinates
        // parsed.
        user.active = System.currentTimeMillis();
        if (call.lat != null && call.lon != null) {
            user.lat = call.lat;
            user.lon = call.lon;
        }
        return user;
    }

    /**
     * Each action name maps to one method; any other name, including an empty action, ends in
     * 4000.
     */
    private JsonElement run(String action, Call call) {
        switch (action) {
            case "appstart": return config();
            case "vipmoney": return products(call.num("type", 3));
            case "sendcode": return sendCode(call.text("phone_number"));
            case "codelogin": return codeLogin(call.text("phone_number"), call.text("code"));
            // One-key login always fails with 4006, and the message points to code login.
            case "syyjlogin": throw new Fail(4006, "一键登录暂不可用，请使用验证码登录");
            // Clearing the token ends the session: the next request with the old token fails 4201
            // in session().
            case "logout": call.me().token = ""; return null;
            case "signout": delete(call.me()); return null;
            case "userinfo": return user(call.me(), call);
            case "getuser": return getUser(call);
            case "imuser": return imUser(call);
            case "setuser": return setUser(call);
            // The tags text is stored as sent and is not parsed.
            case "set_tags": call.me().tags = call.text("tags"); return null;
            case "recommend": return recommend(call);
            case "nearby": return nearby(call);
            case "likeuser": return follow(call);
            case "blackuser": return block(call);
            // Only the caller's own block entry is removed; a block by the other side stays and
            // still hides both users from each other.
            case "blackdel": call.me().blocks.remove(call.id("vuid")); return null;
            case "blacklist": return blockList(call);
            case "mylike": return follows(call);
            case "blike": return fans(call);
            case "visitor_new": return visitors(call);
            case "against": return report(call);
            case "dynamiclist": return feedList(call);
            // Guests may list another user's feeds; an unknown vuid gives 4004.
            case "userdynamic": return userFeeds(call, find(call.id("vuid")), "dynamic");
            // Answered under "mydynamic", which the app's interceptor renames to "dynamic".
            case "mydynamic": return userFeeds(call, call.me(), "mydynamic");
            case "uploaddynamic": return publish(call);
            case "likedynamic": return like(call);
            case "deldynamic": return deleteFeed(call);
            case "interactive_list": return interactions(call);
            case "feedback": return feedback(call);
            case "order": return order(call);
            default: throw new Fail(4000, "未知的请求");
        }
    }

    private JsonObject config() {
        JsonObject common = new JsonObject();
        // The agreement links and the OSS endpoint point at this server's own base URL and port.
        common.addProperty("userAgreenment", server.base() + "agreement/user");
        common.addProperty("privateAgreenment", server.base() + "agreement/privacy");
        JsonObject oss = new JsonObject();
        oss.addProperty("ossKey", OSS_KEY);
        oss.addProperty("ossSecret", OSS_SECRET);
        oss.addProperty("ossBucket", BUCKET);
        oss.addProperty("ossEndpoint", "http://127.0.0.1:" + server.port());
        JsonObject conf = new JsonObject();
        conf.addProperty("version_status", 0);
        // Not 2 (review), so joining and the chat limit apply as in normal operation.
        conf.addProperty("isOnlieStatus", 1);
        conf.addProperty("sFlag", SALT);
        conf.addProperty("NIMKey", "standin-nim-appkey");
        // The service account's accid, the same value its u_yx_user carries.
        conf.addProperty("officialAccountId", users.get(SERVICE_ID).accid());
        conf.addProperty("UMengKey", "standin-umeng-key");
        conf.addProperty("GaoDeKey", "standin-amap-key");
        conf.addProperty("ShanYanAppID", "standin-shanyan");
        conf.addProperty("weixinKey", "wx0000standin0000");
        conf.addProperty("chatLimitCount", 3);
        conf.add("appConfig", common);
        conf.add("oss", oss);
        return conf;
    }

    /** type is a mask of the products' ca_flag: 3 gives the join product and the memberships. */
    private JsonArray products(int type) {
        JsonArray list = new JsonArray();
        for (Product product : PRODUCTS) {
            // With type 2 the join product is skipped (2 & 1 = 0) and the three memberships are
            // kept; with type 1 only the join product is kept.
            if ((type & product.flag) == 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", product.id);
            item.addProperty("ca_flag", product.flag);
            item.addProperty("title", product.title);
            // BigDecimal writes the price as a JSON number, so 9.9 goes out as a number rather
            // than the string "9.9".
            item.addProperty("price", new BigDecimal(product.price));
            item.addProperty("originalPrice", new BigDecimal(product.original));
            list.add(item);
        }
        return list;
    }

    private JsonElement sendCode(String phone) {
        // Only 11 digits starting with 1 pass; anything else, including an empty field, fails
        // 4001.
        if (!phone.matches("1\\d{10}")) throw new Fail(4001, "请输入正确的手机号");
        // %04d keeps leading zeros, so 42 becomes "0042" and every code has four digits.
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, new Code(code, System.currentTimeMillis() + CODE_MILLIS));
        // The code is only printed to standard output; codeFor is the other way to read it.
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return null;
    }

    /** A right code logs in (creating the user on first log-in) with a new token, which ends any older session. */
    private JsonObject codeLogin(String phone, String code) {
        // The checks run in order: no code, then expired (which also drops it), then wrong code
        // (which keeps it for another try). A right code is removed, so each code logs in only
        // once.
        Code sent = codes.get(phone);
        if (sent == null) throw new Fail(4002, "请先获取验证码");
        if (sent.until < System.currentTimeMillis()) {
            codes.remove(phone);
            throw new Fail(4002, "验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code)) throw new Fail(4002, "验证码错误");
        codes.remove(phone);
        // Linear search by phone, where the earliest created match wins. A phone whose account was
        // deleted gets a fresh user with a new id.
        User user = users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
        if (user == null) {
            user = new User(nextUser++, phone);
            users.put(user.id, user);
            toIm(user);
        }
        // 32 hex characters. Each user holds a single token, so replacing it ends the session on
        // any other device.
        user.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject auth = new JsonObject();
        auth.addProperty("u_id", user.id);
        auth.addProperty("access_token", user.token);
        return auth;
    }

    /** Deletes the account and everything it left on others. */
    private void delete(User user) {
        // The user's own maps go with the object. Other users' entries and the likes on remaining
        // feeds are cleared below, and the user's feeds are removed. Trades stay, so markPaid on
        // an old sn finds no user.
        users.remove(user.id);
        feeds.values().removeIf(feed -> feed.uid == user.id);
        for (User other : users.values()) {
            other.follows.remove(user.id);
            other.blocks.remove(user.id);
            other.visitors.remove(user.id);
        }
        for (Feed feed : feeds.values()) feed.likes.remove(user.id);
    }

    private User find(long id) {
        User user = users.get(id);
        if (user == null) throw new Fail(4004, "用户不存在");
        return user;
    }

    /** Viewing a profile while logged in records a visit. */
    private JsonObject getUser(Call call) {
        User user = find(call.id("vuid"));
        // A visit is recorded only for a logged-in caller viewing someone else. A repeat visit
        // overwrites the time, so each visitor appears once, with their latest visit.
        if (call.me != null && call.me != user) user.visitors.put(call.me.id, System.currentTimeMillis());
        return user(user, call);
    }

    /** vuid carries the IM account (numeric) here. */
    private JsonObject imUser(Call call) {
        // Called only for its login check: guests get 4201.
        call.me();
        String accid = call.text("vuid");
        // vuid 800010001 finds user 10001, while a plain user id such as 10001 matches no accid
        // and gives 4004.
        User user = users.values().stream().filter(u -> u.accid().equals(accid)).findFirst().orElse(null);
        if (user == null) throw new Fail(4004, "用户不存在");
        return user(user, call);
    }

    /** Fields left out of the form stay as they are. */
    private JsonElement setUser(Call call) {
        User me = call.me();
        String nick = call.opt("username"), birthday = call.opt("birthday"), sex = call.opt("sex");
        // Every check comes before any change, so a bad field leaves the whole profile untouched.
        // A blank nick that is sent fails; an absent one keeps the old nick.
        if (nick != null && nick.isBlank()) throw new Fail(4001, "昵称不能为空");
        if (sex != null && !sex.equals("1") && !sex.equals("2")) throw new Fail(4001, "性别不正确");
        // An empty birthday passes and clears the stored one below; a future or unparseable
        // birthday fails 4001.
        if (birthday != null && !birthday.isEmpty() && age(birthday) < 0) throw new Fail(4001, "生日不正确");
        // Stored as a file key via server.fileKey and turned back into a URL by fileUrl whenever a
        // reply shows it.
        if (call.opt("photo") != null) me.photo = server.fileKey(call.text("photo"));
        if (nick != null) me.nick = nick.trim();
        if (sex != null) me.sex = Integer.parseInt(sex);
        if (birthday != null) me.birthday = birthday;
        if (call.opt("provinceid") != null) me.provinceId = call.text("provinceid");
        if (call.opt("cityid") != null) me.cityId = call.text("cityid");
        // Pushes the nick and photo to IM on every call, even when no field was sent.
        toIm(me);
        return null;
    }

    /** Hands the user's nick and photo to the IM service (the in-process one), as for its account. */
    private void toIm(User user) {
        LocalIm.profile(user.accid(), user.nick, server.fileUrl(user.photo));
    }

    /** Others with a profile, not the service account, with no block either way. */
    private boolean listed(User user, Call call) {
        // A non-empty nick is the test for a set-up profile, so users who never called setuser
        // stay out of recommend and nearby.
        return user.id != SERVICE_ID && !user.nick.isEmpty() && !blocked(user, call.me);
    }

    /**
     * Also true for the caller themselves, so every list filtered with it drops the caller. A
     * guest (me null) blocks nobody.
     */
    private static boolean blocked(User user, User me) {
        return me != null && (me == user || me.blocks.containsKey(user.id) || user.blocks.containsKey(me.id));
    }

    /** Recently active first. */
    private JsonArray recommend(Call call) {
        List<User> list = new ArrayList<>(users.values());
        list.removeIf(user -> !listed(user, call));
        // Most recently active first. List.sort is stable, so ties keep creation order.
        list.sort(Comparator.comparingLong((User user) -> user.active).reversed());
        return users(page(list, call), call, false);
    }

    /** Nearest first, from the location the app sends. */
    private JsonArray nearby(Call call) {
        // A guest with no coordinates, or a user with neither sent nor stored coordinates, gets
        // 4001.
        Double lat = call.lat(), lon = call.lon();
        if (lat == null || lon == null) throw new Fail(4001, "无法获取你的位置，请开启定位");
        List<User> list = new ArrayList<>(users.values());
        // Users with no stored location cannot be measured, so they are dropped.
        list.removeIf(user -> !listed(user, call) || user.lat == null);
        list.sort(Comparator.comparingDouble(user -> km(lat, lon, user.lat, user.lon)));
        return users(page(list, call), call, false);
    }

    /** Toggles following. */
    private JsonElement follow(Call call) {
        User me = call.me(), user = find(call.id("vuid"));
        if (user == me) throw new Fail(4001, "不能关注自己");
        // remove returns the old time or null. Null means the user was not followed, so a follow
        // is added; otherwise the removal itself was the unfollow.
        if (me.follows.remove(user.id) == null) me.follows.put(user.id, System.currentTimeMillis());
        return null;
    }

    /** Blocking also ends following either way. */
    private JsonElement block(Call call) {
        User me = call.me(), user = find(call.id("vuid"));
        if (user == me) throw new Fail(4001, "不能拉黑自己");
        // Blocking again only refreshes the time. Follows are dropped both ways, so neither user
        // shows in the other's follow or fan lists.
        me.blocks.put(user.id, System.currentTimeMillis());
        me.follows.remove(user.id);
        user.follows.remove(me.id);
        return null;
    }

    private JsonArray blockList(Call call) {
        // Ordered by block time. No blocked() filter is needed, since every entry here is blocked
        // by the caller.
        return users(page(byTime(call.me().blocks), call), call, false);
    }

    private JsonArray follows(Call call) {
        List<User> list = byTime(call.me().follows);
        // Drops followed users who have since blocked the caller.
        list.removeIf(user -> blocked(user, call.me));
        return users(page(list, call), call, true);
    }

    private JsonArray fans(Call call) {
        Map<Long, Long> fans = new HashMap<>();
        for (User user : users.values()) {
            // Scans every user for a follow of the caller and keeps that follow's time for
            // ordering.
            Long time = user.follows.get(call.me().id);
            if (time != null && !blocked(user, call.me)) fans.put(user.id, time);
        }
        return users(page(byTime(fans), call), call, true);
    }

    /** type 1: who visited me; type 2: whom I visited. */
    private JsonArray visitors(Call call) {
        User me = call.me();
        Map<Long, Long> visits = new HashMap<>();
        // Type 2 finds the caller in others' visitor maps, so each time is the caller's last view
        // of that user. Any other type lists the caller's own visitors.
        if (call.num("type", 1) == 2) {
            for (User user : users.values()) if (user.visitors.containsKey(me.id)) visits.put(user.id, user.visitors.get(me.id));
        } else {
            visits.putAll(me.visitors);
        }
        List<User> list = byTime(visits);
        list.removeIf(user -> blocked(user, me));
        return users(page(list, call), call, true);
    }

    private JsonElement report(Call call) {
        User me = call.me(), user = find(call.id("vuid"));
        JsonObject report = new JsonObject();
        report.addProperty("uid", me.id);
        report.addProperty("vuid", user.id);
        // against_type defaults to 0 when absent, and imgs keeps every value sent, blanks
        // included.
        report.addProperty("against_type", call.num("against_type", 0));
        report.add("imgs", gson.toJsonTree(call.all("imgs")));
        reports.add(report);
        return null;
    }

    /** type 1: all feeds; 2: of the users I follow; 3: nearest first. */
    private JsonArray feedList(Call call) {
        int type = call.num("type", 1);
        List<Feed> list = new ArrayList<>(feeds.values());
        // For a signed-in caller, feeds by users with a block in either direction are dropped. The
        // caller's own feeds are exempted, since blocked() is true for self.
        list.removeIf(feed -> call.me != null && feed.uid != call.me.id && blocked(users.get(feed.uid), call.me));
        if (type == 1) {
            // A higher id means a later publish, so reversing by id gives newest first.
            list.sort(Comparator.comparingLong((Feed feed) -> feed.id).reversed());
        } else if (type == 2) {
            // Type 2 needs a login, while types 1 and 3 also serve guests.
            User me = call.me();
            list.removeIf(feed -> !me.follows.containsKey(feed.uid));
            list.sort(Comparator.comparingLong((Feed feed) -> feed.id).reversed());
        } else if (type == 3) {
            Double lat = call.lat(), lon = call.lon();
            if (lat == null || lon == null) throw new Fail(4001, "无法获取你的位置，请开启定位");
            // Feeds published without a location are dropped from the nearest-first list.
            list.removeIf(feed -> feed.lat == null);
            list.sort(Comparator.comparingDouble(feed -> km(lat, lon, feed.lat, feed.lon)));
        } else {
            // Any other type fails 4001.
            throw new Fail(4001, "参数错误");
        }
        return feedExtras(page(list, call), call, "dynamic");
    }

    private JsonArray userFeeds(Call call, User user, String key) {
        List<Feed> list = new ArrayList<>(feeds.values());
        // key names the object each feed sits under in every item; the action chooses it.
        list.removeIf(feed -> feed.uid != user.id);
        list.sort(Comparator.comparingLong((Feed feed) -> feed.id).reversed());
        return feedExtras(page(list, call), call, key);
    }

    private JsonObject publish(Call call) {
        User me = call.me();
        String content = call.text("content");
        List<String> images = new ArrayList<>();
        // Blank image values are skipped and each kept one becomes a file key. A feed needs text
        // or at least one image.
        for (String image : call.all("imgs")) if (!image.isBlank()) images.add(server.fileKey(image.trim()));
        if (content.isEmpty() && images.isEmpty()) throw new Fail(4001, "请输入内容或选择图片");
        // The feed keeps the request's province and city text and the caller's effective location.
        // A null location keeps the feed out of type 3 lists.
        Feed feed = new Feed(nextFeed++, me.id, content, images, call.text("province"), call.text("city"), call.lat(), call.lon());
        feeds.put(feed.id, feed);
        return feedExtra(feed, call, "dynamic");
    }

    private Feed findFeed(Call call) {
        Feed feed = feeds.get(call.id("tp_id"));
        if (feed == null) throw new Fail(4004, "动态不存在");
        return feed;
    }

    /** Toggles the like; answers the new state. */
    private JsonObject like(Call call) {
        User me = call.me();
        Feed feed = findFeed(call);
        // The first call adds the like and answers iszan 1 with like_num 1; a second call removes
        // it and answers 0 and 0.
        if (feed.likes.remove(me.id) == null) feed.likes.put(me.id, System.currentTimeMillis());
        JsonObject state = new JsonObject();
        state.addProperty("iszan", feed.likes.containsKey(me.id) ? 1 : 0);
        state.addProperty("like_num", feed.likes.size());
        return state;
    }

    private JsonElement deleteFeed(Call call) {
        User me = call.me();
        Feed feed = findFeed(call);
        // Only the author may delete; others get 4005. The feed's likes go with it.
        if (feed.uid != me.id) throw new Fail(4005, "只能删除自己的动态");
        feeds.remove(feed.id);
        return null;
    }

    /** Visits (ir_type 1), likes of my feeds (3) and follows (4) by others, newest first. */
    private JsonArray interactions(Call call) {
        User me = call.me();
        // Each act is {type, time in ms, user id}. Packing them alike lets one sort order visits,
        // likes and follows together.
        List<long[]> acts = new ArrayList<>();
        me.visitors.forEach((id, time) -> acts.add(new long[]{1, time, id}));
        for (Feed feed : feeds.values()) {
            if (feed.uid == me.id) feed.likes.forEach((id, time) -> acts.add(new long[]{3, time, id}));
        }
        for (User user : users.values()) {
            Long time = user.follows.get(me.id);
            if (time != null) acts.add(new long[]{4, time, user.id});
        }
        // This also removes the caller's likes of their own feeds, because blocked() is true for
        // self.
        acts.removeIf(act -> blocked(users.get(act[2]), me));
        acts.sort(Comparator.comparingLong((long[] act) -> act[1]).reversed());
        JsonArray list = new JsonArray();
        for (long[] act : page(acts, call)) {
            JsonObject record = new JsonObject();
            record.addProperty("ir_type", act[0]);
            // Seconds, so 1,500,000 ms becomes 1500.
            record.addProperty("ir_time", act[1] / 1000);
            JsonObject item = new JsonObject();
            item.add("user", user(users.get(act[2]), call));
            item.add("record", record);
            list.add(item);
        }
        return list;
    }

    private JsonElement feedback(Call call) {
        User me = call.me();
        if (call.text("content").isEmpty()) throw new Fail(4001, "请输入反馈内容");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("uid", me.id);
        feedback.addProperty("content", call.text("content"));
        feedback.add("img", gson.toJsonTree(call.all("img")));
        feedbacks.add(feedback);
        return null;
    }

    /** Creates an unpaid trade; ordertype 1 answers a pay page URL, 3 the WeChat Pay parameters. */
    private JsonObject order(Call call) {
        User me = call.me();
        long id = call.id("money_id");
        // An unknown money_id gives 4004. ordertype defaults to 1, and only 1 or 3 pass.
        Product product = PRODUCTS.stream().filter(p -> p.id == id).findFirst().orElseThrow(() -> new Fail(4004, "商品不存在"));
        int orderType = call.num("ordertype", 1);
        if (orderType != 1 && orderType != 3) throw new Fail(4001, "不支持的支付方式");
        // sn is the local time to the second plus 1000 plus the number of trades so far, so the
        // first trade ends in 1000 and the second in 1001. Trades are never removed, so the suffix
        // keeps rising.
        String sn = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + (trades.size() + 1000);
        trades.put(sn, new Trade(sn, me.id, product));
        String url = server.base() + "pay/" + sn;
        // For type 3 the url field carries the WeChat Pay parameters as a JSON string instead of a
        // link, and prepayid is the sn.
        if (orderType == 3) {
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx0000standin0000");
            pay.addProperty("partnerid", "standin");
            pay.addProperty("prepayid", sn);
            pay.addProperty("noncestr", Long.toHexString(random.nextLong()));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("timestamp", String.valueOf(now()));
            // The sign is md5 of the sn followed by the price text, such as the sn plus "9.9".
            pay.addProperty("sign", md5((sn + product.price).getBytes(StandardCharsets.UTF_8)));
            url = pay.toString();
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("sn", sn);
        trade.addProperty("url", url);
        return trade;
    }

    /**
     * wrapped puts each user under "user" in its own object, the shape the follow, fan and visitor
     * lists send. Recommend, nearby and the block list send bare users.
     */
    private JsonArray users(List<User> list, Call call, boolean wrapped) {
        JsonArray array = new JsonArray();
        for (User user : list) {
            JsonObject item = user(user, call);
            if (wrapped) {
                JsonObject extra = new JsonObject();
                extra.add("user", item);
                item = extra;
            }
            array.add(item);
        }
        return array;
    }

    /** A user as `User` reads it, as seen by the caller (follow, block and distance are the caller's). */
    private JsonObject user(User user, Call call) {
        User me = call.me;
        // dynamic_num counts the user's feeds, and the album lists their images with the newest
        // feed first.
        List<Feed> own = new ArrayList<>(feeds.values());
        own.removeIf(feed -> feed.uid != user.id);
        JsonArray album = new JsonArray();
        for (int f = own.size() - 1; f >= 0; f--) {
            for (int i = 0; i < own.get(f).images.size(); i++) {
                JsonObject picture = new JsonObject();
                // A picture id is the feed id × 100 + the image index, so the third image of feed
                // 7 is 702.
                picture.addProperty("id", own.get(f).id * 100 + i);
                picture.addProperty("imgs", server.fileUrl(own.get(f).images.get(i)));
                picture.addProperty("status", 1);
                album.add(picture);
            }
        }
        Double lat = call.lat(), lon = call.lon();
        // Distance is blank for the caller's own profile, when no location is known for the
        // caller, and when the user has none.
        String distance = me == user || lat == null || lon == null || user.lat == null ? "" : juli(km(lat, lon, user.lat, user.lon));
        // An unset or bad birthday gives age 0, and age() answers -1 for a future one, which is
        // clamped to 0 as well.
        int age = user.birthday.isEmpty() ? 0 : Math.max(age(user.birthday), 0);
        JsonObject json = new JsonObject();
        json.addProperty("u_id", user.id);
        json.addProperty("u_yx_user", user.accid());
        json.addProperty("u_photo", server.fileUrl(user.photo));
        json.addProperty("u_name", user.nick);
        json.addProperty("u_sex", String.valueOf(user.sex));
        json.addProperty("u_birthday", user.birthday);
        json.addProperty("u_age", age);
        json.addProperty("u_constellation", sign(user.birthday));
        json.addProperty("u_province_str", place(user.provinceId));
        json.addProperty("u_province", user.provinceId);
        json.addProperty("u_city_str", place(user.cityId));
        json.addProperty("u_city", user.cityId);
        json.addProperty("dynamic_num", own.size());
        json.add("u_album", album);
        json.addProperty("album_num", album.size());
        json.addProperty("tags", user.tags);
        json.addProperty("juli", distance);
        json.addProperty("u_likestatus", me != null && me.follows.containsKey(user.id) ? 1 : 0);
        // Sent as a JSON boolean, while u_likestatus is 0 or 1.
        json.addProperty("u_black_status", me != null && me.blocks.containsKey(user.id));
        json.addProperty("u_auth_pay", user.join);
        // Compares the expiry in seconds with now(), so an unpaid user (vipUntil 0) is 0.
        json.addProperty("u_vip", user.vipUntil > now() ? 1 : 0);
        json.addProperty("u_exp_time", user.vipUntil);
        // Counts followers by scanning all users.
        json.addProperty("blikenum", users.values().stream().filter(u -> u.follows.containsKey(user.id)).count());
        json.addProperty("likenum", user.follows.size());
        json.addProperty("visitornum", user.visitors.size());
        return json;
    }

    private JsonArray feedExtras(List<Feed> list, Call call, String key) {
        JsonArray array = new JsonArray();
        for (Feed feed : list) array.add(feedExtra(feed, call, key));
        return array;
    }

    /** A FeedExtra: the feed under "dynamic" (or "mydynamic") and its author under "user". */
    private JsonObject feedExtra(Feed feed, Call call, String key) {
        JsonArray images = new JsonArray();
        for (String image : feed.images) images.add(server.fileUrl(image));
        JsonObject json = new JsonObject();
        json.addProperty("tp_id", feed.id);
        json.addProperty("tp_content", feed.content);
        json.add("tp_img", images);
        // The city name when known, else the province name, else empty.
        json.addProperty("tp_city_str", place(feed.cityId).isEmpty() ? place(feed.provinceId) : place(feed.cityId));
        json.addProperty("iszan", call.me != null && feed.likes.containsKey(call.me.id) ? 1 : 0);
        json.addProperty("like_num", feed.likes.size());
        json.addProperty("tp_time_str", ago(feed.time));
        JsonObject extra = new JsonObject();
        extra.add(key, json);
        extra.add("user", user(users.get(feed.uid), call));
        return extra;
    }

    /** The users of the map's keys, latest time first. */
    private List<User> byTime(Map<Long, Long> times) {
        List<Long> ids = new ArrayList<>(times.keySet());
        // Ids of users that no longer exist are skipped.
        ids.removeIf(id -> !users.containsKey(id));
        ids.sort(Comparator.comparingLong((Long id) -> times.get(id)).reversed());
        List<User> list = new ArrayList<>();
        for (Long id : ids) list.add(users.get(id));
        return list;
    }

    /** page counts from 1. */
    private static <T> List<T> page(List<T> all, Call call) {
        // A page below 1 counts as 1. With 25 items, page 3 gives from 20 and items 20 to 24, and
        // page 4 gives an empty list.
        int from = (Math.max(call.num("page", 1), 1) - 1) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /**
     * Region names for the ids the app sends, from the app's own province/city list (the raw
     * resource its profile picker reads, entries {c_pid, c_cid, c_name}); an unknown id names nothing.
     */
    private String place(String id) {
        if (places == null) {
            places = new HashMap<>();
            // The path is relative to the working directory. Only the first file whose name starts
            // with "location." is read; without one, every call answers empty.
            File[] found = new File("src/main/res/raw").listFiles((dir, name) -> name.startsWith("location."));
            if (found != null && found.length > 0) {
                try {
                    for (JsonElement entry : JsonParser.parseString(Files.readString(found[0].toPath())).getAsJsonArray()) {
                        // Keys are c_cid values only; c_pid is not read.
                        places.put(entry.getAsJsonObject().get("c_cid").getAsString(), entry.getAsJsonObject().get("c_name").getAsString());
                    }
                } catch (IOException | RuntimeException e) {
                    System.out.println("[stand-in server] cannot read " + found[0] + ": " + e);
                }
            }
        }
        return places.getOrDefault(id, "");
    }

    /** Whole years since a yyyy-MM-dd birthday; -1 when it does not parse or lies ahead. */
    private static int age(String birthday) {
        try {
            LocalDate born = LocalDate.parse(birthday);
            // One day before the 24th birthday this gives 23; on the birthday it gives 24.
            return born.isAfter(LocalDate.now()) ? -1 : Period.between(born, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    private static String sign(String birthday) {
        if (age(birthday) < 0) return "";
        LocalDate born = LocalDate.parse(birthday);
        int month = born.getMonthValue();
        // March 20 is before the cut 21, so it gives SIGNS[2], and March 21 gives SIGNS[3].
        // December 22 reaches the cut 22 and gives SIGNS[12 % 12], which is SIGNS[0].
        return born.getDayOfMonth() < SIGN_CUTS[month - 1] ? SIGNS[month - 1] : SIGNS[month % 12];
    }

    private static String ago(long time) {
        // 90 s gives "1分钟前" and 7200 s gives "2小时前". A day or more shows the month, day and time
        // instead.
        long seconds = (System.currentTimeMillis() - time) / 1000;
        if (seconds < 60) return "刚刚";
        if (seconds < 3600) return seconds / 60 + "分钟前";
        if (seconds < 86400) return seconds / 3600 + "小时前";
        return new SimpleDateFormat("MM-dd HH:mm").format(time);
    }

    /**
     * Haversine great-circle distance in km on a sphere of radius 6371 km.
     */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String juli(double km) {
        // Under 1 km it gives whole metres, so 0.4567 becomes "457m"; otherwise one decimal with a
        // dot, so 12.34 becomes "12.3km".
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    /**
     * Unix time in seconds, the unit of vipUntil and of the WeChat timestamp.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Lowercase hex with two characters per byte, 32 in all; used for request signatures and the
     * WeChat sign.
     */
    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
