/*
 * Verifies the phone number from the "data" extra with an SMS code and returns the resulting Auth
 * to the caller. On start, getSms is run with the presenter and the phone number. Next runs
 * getAuth with the code typed at that moment. The presenter answers through showResult, which sets
 * RESULT_OK with the Auth under "data" and closes. Errors are shown as toasts.
 */
package com.landavex.yh.ui.common.sms

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.APIError
import app.api.model.Auth
import app.auth.launch
import app.auth.setOnClick
import app.auth.toast
import app.mvp.BaseMvpActivity
import app.verify.InputTextWatcher
import app.verify.VerifyPresenter
import app.verify.VerifyView
import app.verify.getAuth
import app.verify.getSms
import com.landavex.yh.R
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.textChangedListener

/**
 * 验证码：向 "data" 里的手机号发送验证码，用验证码登录，登录结果（Auth）放在 "data" 里返回。
 */
class SmsActivity : BaseMvpActivity<VerifyPresenter>(), VerifyView {

    /**
     * Read on first use. A missing extra becomes an empty string.
     */
    private val phone by lazy { intent.getStringExtra("data") ?: "" }

    override fun createPresenter() = VerifyPresenter()

    override fun getLayoutId() = R.layout.activity_sms

    override fun initView() {
        // 输入满 4 位才能点下一步
        find<EditText>(R.id.mInput).textChangedListener(init = InputTextWatcher(this))
        find<TextView>(R.id.mNext).setOnClick {
            val presenter = presenter ?: return@setOnClick
            // Without a presenter, the tap does nothing.
            launch { getAuth(presenter, phone, find<EditText>(R.id.mInput).text.toString()) }
        }
        // With no presenter, getSms is not run.
        presenter?.let { launch { getSms(it, phone) } }
    }

    /**
     * A plain lookup with no caching.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun showResult(auth: Auth?) {
        // A null auth is still returned with RESULT_OK.
        setResult(RESULT_OK, Intent().putExtra("data", auth))
        finish()
    }

    override fun onResult(error: APIError) = toast(error.message)

    override fun onError(throwable: Throwable) = toast(throwable.message)
}
