package com.landavex.yh.ui.mine.member

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.User
import app.mvp.BaseMvpActivity
import app.mvp.MvpView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.adapter.listener.OnItemClickListener
import com.landavex.yh.R
import app.auth.CommonUtils
import app.auth.CommonUtils.ld_click
import app.core.PayHolder
import app.core.SessionStore
import app.core.UserEvent
import kotlinx.android.synthetic.main.activity_member.*
import org.greenrobot.eventbus.Subscribe

class MemberActivity : BaseMvpActivity<MemberPresenter>(true), MvpView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createPresenter(): MemberPresenter = MemberPresenter()

    override fun getLayoutId(): Int = R.layout.activity_member

    override fun initView() {
        SessionStore.user?.let { bindUserInfo(it) }

        // 会员价格列表
        mProductList.layoutManager = GridLayoutManager(this, 3)
        // Products of type 1 are left out, so every position in this adapter indexes the filtered
        // list, not SessionStore.products.
        mProductList.adapter = ProductAdapter(SessionStore.products.filter { it.type != 1 }.toMutableList()).apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // A full refresh is needed so the previously selected cell redraws as
                    // unselected too.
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
                    // The position is the index in SessionStore.benefits as passed to the adapter.
                    CommonUtils.showBenefitDetail(this@MemberActivity, position)
                }
            })
        }
    }

    private fun bindUserInfo(user: User) {
        CommonUtils.loadImage(mAvatar, user.avatar)
        mNick.text = user.nick
        CommonUtils.goneIf(mMember) { user.member != 1 }
        // 到期时间以秒为单位
        mTime.text = if (user.member == 1) "${CommonUtils.formatDate(user.memberExpire * 1000, "yyyy/MM/dd")} 到期" else "未开通"
        mPurchase.text = if (user.member == 1) "立即续费" else "立即开通"
        // The selection is read when clicked, not when bound, so it follows the user's latest
        // choice.
        mPurchase.ld_click {
            val productAdapter = mProductList.adapter as ProductAdapter
            // This assumes the filtered list has an entry at selectedPosition.
            val actId = productAdapter.data[productAdapter.selectedPosition].id
            PayHolder.bind(this, MemberUpgradeAction(this), NoOpAction)
            CommonUtils.launch { PayHolder.addTrade(actId, 2, 1) }
        }
    }

    @Subscribe
    fun onUserEvent(event: UserEvent) {
        // Only Login rebinds the header; other user events leave it unchanged.
        if (event == UserEvent.Login) {
            SessionStore.user?.let { bindUserInfo(it) }
        }
    }

}
