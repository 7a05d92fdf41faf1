/*
 * Declares the remote calls for Retrofit: every method sends a form-encoded POST to the same path,
 * /api/index, and the action field tells the server which operation to run. Each method takes a
 * Continuation and returns Object, the compiled shape of a Kotlin suspend function, so it must be
 * called from a coroutine. Calls that yield data declare a Response with a typed payload, the rest
 * a bare Response. Other arguments become further form fields named by their @Field annotation.
 */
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

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
  /**
   * Sends no user id, unlike getUser, which posts the vuid as a long.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object getSelfInfo(@Field("action") String action, Continuation<? super Response<User>> continuation);

  /**
   * Paged calls like this one send only a page number, so page size and numbering are set by the
   * server.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object getActions(@Field("page") int page, @Field("action") String action, Continuation<? super Response<List<Action>>> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object getProducts(@Field("type") int type, @Field("action") String action, Continuation<? super Response<List<Product>>> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object getUserExtrasPage(@Field("page") int page, @Field("action") String action, Continuation<? super Response<List<UserExtra>>> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object getUser(@Field("vuid") long vuid, @Field("action") String action, Continuation<? super Response<User>> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object getFeedsByUser(@Field("page") int page, @Field("vuid") long vuid, @Field("action") String action, Continuation<? super Response<List<FeedExtra>>> continuation);

  /**
   * Sends nothing but the action field; sendAction further down has the same field shape, and the
   * raw Response carries no typed payload.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object sendPlainAction(@Field("action") String action, Continuation<? super Response> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object setTags(@Field("tags") String tags, @Field("action") String action, Continuation<? super Response> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object operateOnUser(@Field("vuid") long vuid, @Field("action") String action, Continuation<? super Response> continuation);

  /**
   * Retrofit writes a List field as one imgs entry per element, so an empty list sends no imgs key
   * at all.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object reportUser(@Field("vuid") long vuid, @Field("against_type") int againstType, @Field("imgs") List<String> imgs, @Field("action") String action, Continuation<? super Response> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object updateUser(@Field("vuid") long vuid, @Field("action") String action, Continuation<? super Response> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object operateOnTp(@Field("tp_id") long tpId, @Field("action") String action, Continuation<? super Response> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object removeUser(@Field("vuid") long vuid, @Field("action") String action, Continuation<? super Response> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object getPagedUserExtras(@Field("page") int page, @Field("action") String action, Continuation<? super Response<List<UserExtra>>> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object sendSmsCode(@Field("phone_number") String phoneNumber, @Field("action") String action, Continuation<? super Response> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object getPagedUsers(@Field("page") int page, @Field("action") String action, Continuation<? super Response<List<User>>> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object sendAction(@Field("action") String action, Continuation<? super Response> continuation);

  /**
   * Three numeric fields go out separately; the form key is ordertype with no underscore, while
   * the Java parameter is orderType.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object getTrade(@Field("money_id") long moneyId, @Field("type") int type, @Field("ordertype") int orderType, @Field("action") String action, Continuation<? super Response<Trade>> continuation);

  /**
   * Images go under the singular key img here, while publishPost and reportUser use imgs; each
   * list element still becomes its own entry.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object publishContent(@Field("content") String content, @Field("img") List<String> img, @Field("action") String action, Continuation<? super Response> continuation);

  /**
   * Same paged shape as getFeedsByUser, but filtered by an int type instead of a user's vuid.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object getFeedList(@Field("page") int page, @Field("type") int type, @Field("action") String action, Continuation<? super Response<List<FeedExtra>>> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object updateProfile(@Field("photo") String photo, @Field("username") String username, @Field("sex") Integer sex, @Field("birthday") String birthday, @Field("provinceid") String provinceId, @Field("cityid") String cityId, @Field("action") String action, Continuation<? super Response> continuation);

  /**
   * is_nearby is sent as an int rather than a boolean, so the caller passes the numeric flag
   * directly.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object getNearbyUsers(@Field("page") int page, @Field("is_nearby") int isNearby, @Field("action") String action, Continuation<? super Response<List<User>>> continuation);

  /**
   * Posts the phone number and code together and expects an Auth payload, the same type getAuth
   * returns when given an access token.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object loginByPhone(@Field("phone_number") String phoneNumber, @Field("code") String code, @Field("action") String action, Continuation<? super Response<Auth>> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object publishPost(@Field("content") String content, @Field("imgs") List<String> imgs, @Field("province") String province, @Field("city") String city, @Field("action") String action, Continuation<? super Response> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object updateTp(@Field("tp_id") long tpId, @Field("action") String action, Continuation<? super Response> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object getAppConfig(@Field("action") String action, Continuation<? super Response<AppConfig>> continuation);

  @POST("/api/index")
  @FormUrlEncoded
  Object getAuth(@Field("sy_accessToken") String accessToken, @Field("action") String action, Continuation<? super Response<Auth>> continuation);

  /**
   * Same paged shape as getUserExtrasPage and getPagedUserExtras, with an added int type field.
   */
  @POST("/api/index")
  @FormUrlEncoded
  Object getUserExtrasByType(@Field("page") int page, @Field("type") int type, @Field("action") String action, Continuation<? super Response<List<UserExtra>>> continuation);
}
