/*
 * Presenter for a user's profile screen: it loads the user's feed pages, refreshes the user,
 * follows or blocks them, and toggles a thumb on a feed. Each method runs its request inside the
 * block passed to launch. It folds the outcome into an ApiResult whose error is the APIError from
 * an ApiException, or else the raw Throwable. On success it either hands data to the view or
 * changes the model and posts an EventBus event. Afterwards the error value is sent to
 * view.onResult or view.onError. Since view is nullable, those view calls are skipped when it is
 * null.
 */
package app.user.presenter

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.FeedExtra
import app.api.model.User
import app.auth.launch
import app.core.ChangeType
import app.core.FeedDataEvent
import app.core.UserDataEvent
import app.mvp.BasePresenter
import org.greenrobot.eventbus.EventBus

class UserPresenter : BasePresenter<UserListView>() {

    /**
     * page is shifted by one before the request, so page 0 asks the API for page 1.
     */
    fun loadFeedList(page: Int, uid: Long) {
        launch {
            // The List cast sits inside runCatching, so a non-list body becomes a
            // ClassCastException and is reported through onError.
            val result = kotlin.runCatching { ApiClient.instance.getUserFeeds(page + 1, uid).data as List<*> }
                    .fold({ ApiResult.success(it) }, { if (it is ApiException) ApiResult.error(it.error) else ApiResult.error(it) })

            if (result.isSuccess) {
                view?.showUserList(result.value as List<FeedExtra>)
            }
            // On success the value is a List, so neither branch matches and the view is called
            // only once.
            when (val data = result.value) {
                is APIError -> view?.onResult(data)
                is Throwable -> view?.onError(data)
                else -> {
                }
            }
        }
    }

    fun getUser(user: User) {
        launch {
            // The User cast inside runCatching turns an unexpected body into an error, not a
            // crash.
            val result = kotlin.runCatching { ApiClient.instance.getUserById(user.id).data as User }
                    .fold({ ApiResult.success(it) }, { if (it is ApiException) ApiResult.error(it.error) else ApiResult.error(it) })

            if (result.isSuccess) {
                // The event carries the freshly fetched User, not the instance passed in, and the
                // view is not called directly.
                EventBus.getDefault().post(UserDataEvent(result.value as User, ChangeType.UPDATE))
            }
            when (val data = result.value) {
                is APIError -> view?.onResult(data)
                is Throwable -> view?.onError(data)
                else -> {
                }
            }
        }
    }

    fun setFollow(user: User) {
        launch {
            val result = kotlin.runCatching { ApiClient.instance.operateOnUser(user.id, "likeuser") }
                    .fold({ ApiResult.success(it) }, { if (it is ApiException) ApiResult.error(it.error) else ApiResult.error(it) })

            if (result.isSuccess) {
                // The flag flips only after the server accepts: 1 becomes 0, and any other value
                // becomes 1. The passed User is changed in place, and that same instance is
                // posted.
                user.follow = if (user.follow == 1) 0 else 1
                EventBus.getDefault().post(UserDataEvent(user, ChangeType.UPDATE))
            }
            when (val data = result.value) {
                is APIError -> view?.onResult(data)
                is Throwable -> view?.onError(data)
                else -> {
                }
            }
        }
    }

    fun addBlock(user: User) {
        launch {
            val result = kotlin.runCatching { ApiClient.instance.operateOnUser(user.id, "blackuser") }
                    .fold({ ApiResult.success(it) }, { if (it is ApiException) ApiResult.error(it.error) else ApiResult.error(it) })

            if (result.isSuccess) {
                // REMOVE tells subscribers to drop this user.
                EventBus.getDefault().post(UserDataEvent(user, ChangeType.REMOVE))
            }
            when (val data = result.value) {
                is APIError -> view?.onResult(data)
                is Throwable -> view?.onError(data)
                else -> {
                }
            }
        }
    }

    fun setThumb(post: FeedExtra) {
        launch {
            val result = kotlin.runCatching { ApiClient.instance.thumbFeed(post.feed.id) }
                    .fold({ ApiResult.success(it) }, { if (it is ApiException) ApiResult.error(it.error) else ApiResult.error(it) })

            if (result.isSuccess) {
                post.feed.apply {
                    // For example, thumb 1 with count 5 becomes thumb 0 with count 4, and any
                    // other thumb value becomes 1 with the count raised by one.
                    if (thumb == 1) {
                        thumb = 0
                        thumbCount -= 1
                    } else {
                        thumb = 1
                        thumbCount += 1
                    }
                }
                EventBus.getDefault().post(FeedDataEvent(post, ChangeType.UPDATE))
            }
            when (val data = result.value) {
                is APIError -> view?.onResult(data)
                is Throwable -> view?.onError(data)
                else -> {
                }
            }
        }
    }

}
