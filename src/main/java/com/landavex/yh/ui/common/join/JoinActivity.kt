/*
 * Pays for the first product of type 1 in SessionStore's product list, then moves on to the
 * container screen. initView shows that product's price and wires the pay button to
 * PayClickListener, which binds a start action and a no-op action to PayHolder before adding the
 * trade. The JoinView callback onJoinResult either opens ContainerActivity and clears the screens
 * below, or shows a failure toast. API errors and exceptions are only shown as toasts.
 */
package com.landavex.yh.ui.common.join

import android.view.View
import android.widget.TextView
import app.api.APIError
import app.auth.launch
import app.auth.showToast
import app.core.PayHolder
import app.core.SessionStore
import app.mvp.BaseMvpActivity
import app.ui.join.JoinNoopAction
import app.ui.join.JoinPresenter
import app.ui.join.JoinStartAction
import app.ui.join.JoinView
import com.landavex.yh.R
import com.landavex.yh.ui.common.container.ContainerActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 入会：为入会产品（type 1）付费；付款成功后重新取自己的资料，再进入首页。
 */
class JoinActivity : BaseMvpActivity<JoinPresenter>(), JoinView {

    /** 付款：支付宝页面付款成功时刷新自己的资料，取消时什么也不做。 */
    class PayClickListener(@JvmField val activity: JoinActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // With no type-1 product in the session, the click does nothing.
            val product = SessionStore.getProducts().firstOrNull { it.type == 1 } ?: return
            // The start action is given this listener, and through its field, the activity.
            PayHolder.bind(activity, JoinStartAction(this), JoinNoopAction.INSTANCE)
            launch { PayHolder.addTrade(product.id, 2, 1) }
        }
    }

    override fun createPresenter() = JoinPresenter()

    override fun getLayoutId() = R.layout.activity_join

    override fun initView() {
        val product = SessionStore.getProducts().firstOrNull { it.type == 1 }
        // BigDecimal's plain form shows the price without an exponent, so 1E+2 shows as 100. With
        // no type-1 product or no price, the text is empty.
        findViewById<TextView>(R.id.mPrice)!!.text = product?.price?.toPlainString() ?: ""
        findViewById<TextView>(R.id.mPay)!!.setOnClickListener(PayClickListener(this))
    }

    override fun onJoinResult(joined: Boolean) {
        if (joined) {
            AnkoInternals.internalStartActivity(this, ContainerActivity::class.java, arrayOf())
            // finishAffinity closes this screen and the ones below it in the task, so going back
            // from the container does not return here.
            finishAffinity()
        } else {
            showToast(this, "支付结果获取失败")
        }
    }

    override fun onResult(error: APIError) {
        showToast(this, error.message)
    }

    override fun onError(throwable: Throwable) {
        showToast(this, throwable.message)
    }
}
