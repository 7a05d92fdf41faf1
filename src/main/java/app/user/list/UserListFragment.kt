/*
 * Shows users of one list type in a two-column grid with pull-to-refresh and load-more paging, and
 * asks the presenter for each page through loadFeed. The page field links each request to its
 * result: refresh resets it, load-more advances it, and showUsers reads it to decide whether to
 * replace or append. A NEARBY list loads only after a location-permission check. User events
 * update or remove matching rows. Both failure callbacks show a toast, end paging and stop the
 * refresh spinner.
 */
package app.user.list

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.showToast
import app.core.ChangeType
import app.core.SessionStore
import app.core.UserDataEvent
import app.member.widget.LoadMoreFullViewProvider
import app.mvp.BaseMvpFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import app.adapter.listener.OnItemClickListener
import app.adapter.listener.OnLoadMoreListener
import com.fondesa.recyclerviewdivider.dividerBuilder
import app.api.APIError
import app.api.FeedType as UserListType
import app.api.model.User
import com.landavex.yh.R
import com.landavex.yh.ui.common.container.ContainerActivity
import com.landavex.yh.ui.common.user.UserActivity
import com.landavex.yh.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.Subscribe
import permissions.dispatcher.PermissionUtils

class UserListFragment : BaseMvpFragment<UserListPresenter>(), UserListView {
    companion object {
        /**
         * Page index of the first load and of every refresh; showUsers replaces the whole list
         * only when page equals this value.
         */
        const val INITIAL_PAGE = 0
    }

    private var page = INITIAL_PAGE
    private var listType = UserListType.RECOMMEND
    private val adapter = UserAdapter().apply { setOnItemClickListener(UserItemClickListener(this, this@UserListFragment)) }

    override fun createPresenter(): UserListPresenter = UserListPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_list

    override fun loadData() {
        // Nearby users need location, so loading waits on the permission check, and every other
        // type loads at once.
        if (listType == UserListType.NEARBY) {
            val permissions = LocationPermissions.PERMISSIONS
            when {
                PermissionUtils.hasSelfPermissions(requireActivity(), *permissions) -> getUserList()
                else -> requestPermissions(permissions, 11)
            }
        } else {
            getUserList()
        }
    }

    override fun initView() {
        // Without a "data" argument the type falls back to RECOMMEND; a stored value of any other
        // type fails the cast.
        listType = (arguments?.getSerializable("data") ?: UserListType.RECOMMEND) as UserListType
        requireView().findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!.setOnRefreshListener {
            page = INITIAL_PAGE
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.mList)!!.run {
            // With no item animator, the setData and removeAt calls made by user events change
            // rows without animating them.
            itemAnimator = null
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@UserListFragment.adapter
            context.dividerBuilder()
                .colorRes(R.color.primary_light)
                .size(4, 1)
                .build()
                .addTo(this)
        }
        adapter.setEmptyView(R.layout.widget_empty)
        adapter.loadMoreModule.run {
            loadMoreView = LoadMoreFullViewProvider()
            setOnLoadMoreListener(OnLoadMoreListener {
                // Pre-increment advances page before the request, so from 0 the first load-more
                // asks for page 1 and its result is appended.
                val nextPage = ++page
                presenter?.loadFeed(listType, nextPage)
            })
            isEnableLoadMore = true
        }
    }

    private fun getUserList() {
        presenter?.loadFeed(listType, page)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 11 is the request code used in loadData; results for any other code are ignored here.
        if (requestCode == 11) {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> getUserList()
                else -> {
                    showToast("请允许应用获取位置")
                    // Nothing will load, so the spinner the refresh layout starts with is stopped.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!.isRefreshing = false
                }
            }
        }
    }

    @Subscribe
    public fun onUserDataEvent(event: UserDataEvent) {
        // indexOf matches the event's user by equality; a user not in the list gives -1, and the
        // event is then ignored.
        adapter.data.indexOf(event.user).let { index ->
            when {
                index != -1 -> when (event.event) {
                    // UPDATE refreshes the row, REMOVE removes it
                    ChangeType.UPDATE -> adapter.setData(index, event.user)
                    ChangeType.REMOVE -> adapter.removeAt(index)
                    else -> Unit
                }
                else -> Unit
            }
        }
    }

    override fun onError(error: Throwable) {
        showToast(error.message)
        // Ending load-more stops the footer from asking for more pages after this failure.
        adapter.loadMoreModule.loadMoreEnd()
        requireView().findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!.run {
            isRefreshing = false
        }
    }

    override fun onResult(error: APIError) {
        showToast(error.message)
        adapter.loadMoreModule.loadMoreEnd()
        requireView().findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!.run {
            isRefreshing = false
        }
    }

    override fun showUsers(list: List<User>) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mRefresh)!!.run {
            isRefreshing = false
        }
        when {
            // page still holds the number just requested, so a refresh (0) replaces the data and
            // any later page, such as 1, is appended.
            page == INITIAL_PAGE -> adapter.setList(list)
            else -> adapter.addData(list)
        }
        when {
            // An empty page marks the end of the list; any non-empty page leaves load-more on for
            // the next page.
            list.isEmpty() -> adapter.loadMoreModule.loadMoreEnd()
            else -> adapter.loadMoreModule.loadMoreComplete()
        }
    }

    class UserItemClickListener(private val userAdapter: UserAdapter, private val fragment: UserListFragment) : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = userAdapter.data[position]
            when {
                // Guests get the login dialog instead of the profile screen; the cast expects the
                // host activity to be a ContainerActivity, or null.
                SessionStore.isGuest -> (fragment.activity as ContainerActivity?)?.showLoginDialog()
                else -> UserActivity.start(fragment.context, item as User)
            }
        }
    }

}
