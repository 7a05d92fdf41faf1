package app.api;

import app.api.model.Action;
import app.api.model.AppConfig;
import app.api.model.Auth;
import app.api.model.FeedExtra;
import app.api.model.Product;
import app.api.model.Response;
import app.api.model.Trade;
import app.api.model.User;
import app.api.model.UserExtra;

import java.util.List;

import s.m.d_2;

import y.i0.c;
import y.i0.e;
import y.i0.o_2;

/**
 * Every call is a form-encoded POST to one endpoint, and the "action" field selects the operation.
 */
public interface ApiService {
  /**
   * The continuation parameter makes each method a suspending call.
   */
  @o_2("/api/index")
  @e
  Object getSelfInfo(@c("action") String action, d_2<? super Response<User>> continuation);

  @o_2("/api/index")
  @e
  Object getActions(@c("page") int page, @c("action") String action, d_2<? super Response<List<Action>>> continuation);

  @o_2("/api/index")
  @e
  Object getProducts(@c("type") int type, @c("action") String action, d_2<? super Response<List<Product>>> continuation);

  @o_2("/api/index")
  @e
  Object getUserExtrasPage(@c("page") int page, @c("action") String action, d_2<? super Response<List<UserExtra>>> continuation);

  @o_2("/api/index")
  @e
  Object getUser(@c("vuid") long vuid, @c("action") String action, d_2<? super Response<User>> continuation);

  @o_2("/api/index")
  @e
  Object getFeedsByUser(@c("page") int page, @c("vuid") long vuid, @c("action") String action, d_2<? super Response<List<FeedExtra>>> continuation);

  @o_2("/api/index")
  @e
  Object sendPlainAction(@c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object setTags(@c("tags") String tags, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object operateOnUser(@c("vuid") long vuid, @c("action") String action, d_2<? super Response> continuation);

  /**
   * The lists are sent as repeated form fields.
   */
  @o_2("/api/index")
  @e
  Object reportUser(@c("vuid") long vuid, @c("against_type") int againstType, @c("imgs") List<String> imgs, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object updateUser(@c("vuid") long vuid, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object operateOnTp(@c("tp_id") long tpId, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object removeUser(@c("vuid") long vuid, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object getPagedUserExtras(@c("page") int page, @c("action") String action, d_2<? super Response<List<UserExtra>>> continuation);

  @o_2("/api/index")
  @e
  Object sendSmsCode(@c("phone_number") String phoneNumber, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object getPagedUsers(@c("page") int page, @c("action") String action, d_2<? super Response<List<User>>> continuation);

  @o_2("/api/index")
  @e
  Object sendAction(@c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object getTrade(@c("money_id") long moneyId, @c("type") int type, @c("ordertype") int orderType, @c("action") String action, d_2<? super Response<Trade>> continuation);

  @o_2("/api/index")
  @e
  Object publishContent(@c("content") String content, @c("img") List<String> img, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object getFeedList(@c("page") int page, @c("type") int type, @c("action") String action, d_2<? super Response<List<FeedExtra>>> continuation);

  /**
   * Nullable fields such as sex are left out of the form when they are null.
   */
  @o_2("/api/index")
  @e
  Object updateProfile(@c("photo") String photo, @c("username") String username, @c("sex") Integer sex, @c("birthday") String birthday, @c("provinceid") String provinceId, @c("cityid") String cityId, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object getNearbyUsers(@c("page") int page, @c("is_nearby") int isNearby, @c("action") String action, d_2<? super Response<List<User>>> continuation);

  @o_2("/api/index")
  @e
  Object loginByPhone(@c("phone_number") String phoneNumber, @c("code") String code, @c("action") String action, d_2<? super Response<Auth>> continuation);

  @o_2("/api/index")
  @e
  Object publishPost(@c("content") String content, @c("imgs") List<String> imgs, @c("province") String province, @c("city") String city, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object updateTp(@c("tp_id") long tpId, @c("action") String action, d_2<? super Response> continuation);

  @o_2("/api/index")
  @e
  Object getAppConfig(@c("action") String action, d_2<? super Response<AppConfig>> continuation);

  /**
   * The access token is sent in the form body, not in a header.
   */
  @o_2("/api/index")
  @e
  Object getAuth(@c("sy_accessToken") String accessToken, @c("action") String action, d_2<? super Response<Auth>> continuation);

  @o_2("/api/index")
  @e
  Object getUserExtrasByType(@c("page") int page, @c("type") int type, @c("action") String action, d_2<? super Response<List<UserExtra>>> continuation);
}
