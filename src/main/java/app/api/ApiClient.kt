/*
 * Gives callers suspend wrappers that forward to the one ApiService held in the companion. Some
 * wrappers pass the caller's action string through, and others fix it to a constant such as
 * "userinfo" or "mydynamic". Because service is lateinit, it must be assigned before the first
 * call; otherwise that call throws UninitializedPropertyAccessException.
 */
package app.api


/**
 * The server's calls as suspend functions, under the names the callers use. Each one runs one
 * [ApiService] method with its action name.
 */
class ApiClient {

    suspend fun getAppConfig(action: String) = service.getAppConfig(action)

    /**
     * Forwards to getProducts, passing type and action through unchanged.
     */
    suspend fun sendRequest(type: Int, action: String) =
        service.getProducts(type, action)

    /**
     * Forwards all four values to getTrade in the same order.
     */
    suspend fun operate(id: Long, channel: Int, action: Int, useFor: String) =
        service.getTrade(id, channel, action, useFor)

    suspend fun getUserInfo() = service.getSelfInfo("userinfo")

    /**
     * Same request as getUserInfo, under a second name.
     */
    suspend fun getUser() = getUserInfo()

    suspend fun getUserById(id: Long) = service.getUser(id, "getuser")

    /**
     * Null arguments are forwarded as null; the action is fixed to "setuser".
     */
    suspend fun updateUser(
        photo: String?, username: String?, sex: Int?, birthday: String?, provinceId: String?, cityId: String?
    ) = service.updateProfile(photo, username, sex, birthday, provinceId, cityId, "setuser")

    suspend fun setTags(tags: String, action: String) = service.setTags(tags, action)

    suspend fun sendPlainAction(action: String) = service.sendPlainAction(action)

    suspend fun sendAction(action: String) = service.sendAction(action)

    suspend fun fetchAuth(token: String, action: String) = service.getAuth(token, action)

    suspend fun sendCode(phone: String, action: String) = service.sendSmsCode(phone, action)

    suspend fun loginWithCode(phone: String, loginCode: String, action: String) =
        service.loginByPhone(phone, loginCode, action)

    /** A user action (likeuser, blackuser, blackdel) on the user [id]. */
    suspend fun operateOnUser(id: Long, action: String) = service.operateOnUser(id, action)

    /** Deletes the feed [id]. */
    suspend fun deleteFeed(id: Long) = service.operateOnTp(id, "deldynamic")

    /**
     * Uses updateTp with "likedynamic", whereas deleteFeed uses operateOnTp.
     */
    suspend fun thumbFeed(id: Long) = service.updateTp(id, "likedynamic")

    /** The feeds of the user [uid]. */
    suspend fun getUserFeeds(page: Int, uid: Long) =
        service.getFeedsByUser(page, uid, "userdynamic")

    /** My own feeds. */
    suspend fun getFeeds(page: Int, lastId: Long) =
        service.getFeedsByUser(page, lastId, "mydynamic")

    /**
     * The caller chooses both the list type and the action.
     */
    suspend fun getPagedFeeds(page: Int, type: Int, action: String) =
        service.getFeedList(page, type, action)

    suspend fun publishFeed(content: String, imgs: List<String>, province: String, city: String, action: String) =
        service.publishPost(content, imgs, province, city, action)

    suspend fun sendFeedback(content: String, image: List<String>, action: String) =
        service.publishContent(content, image, action)

    suspend fun submitReport(objectId: Long, type: Int, images: List<String>, action: String) =
        service.reportUser(objectId, type, images, action)

    suspend fun getInteractiveList(page: Int, action: String) =
        service.getActions(page, action)

    /**
     * A call without an action asks for "recommend".
     */
    suspend fun getPagedUsers(page: Int, action: String = "recommend") =
        service.getPagedUsers(page, action)

    /**
     * getPagedUsers(page, 1) resolves here because the Int matches isNearby. getPagedUsers(page)
     * or a String argument resolves to the overload above.
     */
    suspend fun getPagedUsers(page: Int, isNearby: Int) =
        service.getNearbyUsers(page, isNearby, "nearby")

    suspend fun getMyLikes(page: Int, action: String) =
        service.getUserExtrasPage(page, action)

    suspend fun getLikedByUsers(page: Int, action: String) =
        service.getPagedUserExtras(page, action)

    suspend fun getVisitors(page: Int, type: Int, action: String) =
        service.getUserExtrasByType(page, type, action)

    /**
     * Holds the shared client and the service it forwards to.
     */
    companion object {
        // Must be assigned once at start-up, before any wrapper runs.
        lateinit var service: ApiService

        @JvmField
        val instance = ApiClient()

        // The same object as instance, under a second field name for Java callers.
        @JvmField
        val apiService = instance
    }
}
