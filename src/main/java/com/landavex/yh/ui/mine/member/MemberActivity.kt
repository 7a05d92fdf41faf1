/*
 * Shows the member screen: a header with the session user's avatar, nickname, membership badge and
 * expiry, a three-column grid of purchasable products, and a vertical list of benefits. initView
 * fills both lists from SessionStore and binds the header. The purchase button reads the product
 * currently selected in the grid's adapter, binds PayHolder with an upgrade action and a no-op
 * action, then starts a trade for that product's id. The @Subscribe handler rebinds the header
 * when the user is updated, and presenter failures are shown as toasts.
 */
package com.landavex.yh.ui.mine.member

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.APIError
import app.api.model.Product
import app.api.model.User
import app.mvp.BaseMvpActivity
import app.mvp.MvpView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.adapter.listener.OnItemClickListener
import com.landavex.yh.R
import app.auth.formatDate
import app.auth.goneIf
import app.auth.launch
import app.auth.loadImage
import app.auth.setOnClick
import app.auth.showBenefitDetail
import app.auth.toast
import app.core.PayHolder
import app.core.SessionStore
import app.core.UserEvent
import app.ui.mine.member.BenefitAdapter
import app.ui.mine.member.MemberPresenter
import app.ui.mine.member.MemberUpgradeAction
import app.ui.mine.member.NoOpAction
import app.ui.mine.member.ProductAdapter
import org.jetbrains.anko.find
import org.greenrobot.eventbus.Subscribe

class MemberActivity : BaseMvpActivity<MemberPresenter>(true), MvpView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Each of these view properties calls find on every access instead of caching the view.
     */
    private val mAvatar get() = find<ImageView>(R.id.mAvatar)
    private val mNick get() = find<TextView>(R.id.mNick)
    private val mMember get() = find<View>(R.id.mMember)
    private val mTime get() = find<TextView>(R.id.mTime)
    private val mPurchase get() = find<TextView>(R.id.mPurchase)
    private val mProductList get() = find<RecyclerView>(R.id.mProductList)
    private val mBenefitList get() = find<RecyclerView>(R.id.mBenefitList)

    override fun createPresenter(): MemberPresenter = MemberPresenter()

    override fun getLayoutId(): Int = R.layout.activity_member

    override fun initView() {
        SessionStore.getUser()?.let { bindUserInfo(it) }

        // 会员价格列表
        mProductList.layoutManager = GridLayoutManager(this, 3)
        // Products of type 1 are left out of the grid, and the adapter gets its own mutable copy
        // of the filtered list.
        mProductList.adapter = ProductAdapter(SessionStore.getProducts().filter { it.type != 1 }.toMutableList()).apply {
            // With fewer products than the preselected position, the first one is selected.
            if (selectedPosition >= data.size) selectedPosition = 0
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The selection lives in the adapter, and notifyDataSetChanged redraws every
                    // cell so both the old and the new selection update.
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            })
        }

        // 会员权益列表
        mBenefitList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBenefitList.adapter = BenefitAdapter(SessionStore.benefits).apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    showBenefitDetail(this@MemberActivity, position)
                }
            })
        }
    }

    private fun bindUserInfo(user: User) {
        mAvatar.loadImage(user.avatar)
        mNick.text = user.nick
        mMember.goneIf { user.member != 1 }
        // 到期时间以秒为单位
        mTime.text = if (user.member == 1) "${formatDate(user.memberExpire * 1000, "yyyy/MM/dd")} 到期" else "未开通"
        mPurchase.text = if (user.member == 1) "立即续费" else "立即开通"
        mPurchase.setOnClick {
            // The cast relies on initView having already set a ProductAdapter on the grid.
            val productAdapter = mProductList.adapter as ProductAdapter
            // With no product to buy the click does nothing.
            val actId = (productAdapter.data.getOrNull(productAdapter.selectedPosition) as Product?)?.id ?: return@setOnClick
            // PayHolder is bound before the trade is launched, so the actions are in place when
            // the trade starts.
            PayHolder.bind(this, MemberUpgradeAction(this), NoOpAction.INSTANCE)
            launch { PayHolder.addTrade(actId, 2, 1) }
        }
    }

    @Subscribe
    fun onUserEvent(event: UserEvent) {
        // Only an update (after login or a purchase) rebinds the header; other user events leave
        // it unchanged.
        if (event == UserEvent.USER_UPDATE) {
            SessionStore.getUser()?.let { bindUserInfo(it) }
        }
    }

    /**
     * The presenter's API errors and thrown exceptions are both shown only as a toast of their
     * message.
     */
    override fun onResult(error: APIError) = toast(error.message)

    override fun onError(throwable: Throwable) = toast(throwable.message)

}
