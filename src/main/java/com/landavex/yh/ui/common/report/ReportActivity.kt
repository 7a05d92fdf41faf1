/*
 * Files a report against the user whose id is in the "id" extra, with a reason from a radio group
 * built from REASONS and images as evidence. Tapping an image slot checks storage permission. If
 * the permission is missing, a ReportPermissionGrant waits in the static
 * ReportPermissions.pendingGrant until onRequestPermissionsResult runs or drops it. Next starts
 * disabled, and checking a reason enables it only if imagePaths is already non-empty. Tapping next
 * disables it and runs UploadCoroutine on the IO dispatcher, with ReportUploadAction carrying the
 * presenter, the id and the reason, and ReportErrorAction carrying the presenter. refresh toasts
 * and closes; either error callback re-enables next.
 */
package com.landavex.yh.ui.common.report

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.api.APIError
import app.auth.launchOn
import app.auth.showToast
import app.core.FileKind
import app.core.UploadCoroutine
import app.mvp.BaseMvpActivity
import app.ui.report.ReportErrorAction
import app.ui.report.ReportPermissionGrant
import app.ui.report.ReportPermissions
import app.ui.report.ReportPresenter
import app.ui.report.ReportUploadAction
import app.ui.report.ReportView
import com.landavex.yh.R
import com.landavex.yh.widget.SquareImageView
import kotlinx.coroutines.Dispatchers
import org.jetbrains.anko.internals.AnkoInternals
import permissions.dispatcher.PermissionUtils

/**
 * 举报：选原因、选最多 4 张图片作证据，上传后提交（against）。举报对象是 extra "id" 里的用户。
 */
class ReportActivity : BaseMvpActivity<ReportPresenter>(), ReportView {

    companion object {
        // 举报原因，序号加一即 against_type
        private val REASONS = listOf("色情低俗", "广告骚扰", "欺诈骗钱", "辱骂攻击", "其他")
        /**
         * The request code that lets onRequestPermissionsResult recognise the answer to
         * pickImages.
         */
        private const val REQUEST_STORAGE = 12

        @JvmStatic
        fun start(context: Context?, id: Long) {
            // A null context starts nothing. The id travels as a Long extra.
            context?.let { AnkoInternals.internalStartActivity(it, ReportActivity::class.java, arrayOf("id" to id)) }
        }
    }

    @JvmField
    var imagePaths: List<String> = emptyList()

    /**
     * Holds the checked RadioButton's id, which is its REASONS index plus one, so the third reason
     * gives 3. It is null until a reason is checked.
     */
    @JvmField
    var selectedReason: Int? = null

    private val viewCache = HashMap<Int, View?>()

    /**
     * getOrPut treats a stored null as absent, so an id that finds no view is looked up again on
     * every call.
     */
    fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun createPresenter() = ReportPresenter()

    override fun getLayoutId() = R.layout.activity_report

    override fun initView() {
        val next = findViewCached(R.id.mNext) as TextView
        val reasons = findViewCached(R.id.mReasons) as RadioGroup
        REASONS.forEachIndexed { index, reason ->
            reasons.addView(RadioButton(this).apply { id = index + 1; text = reason })
        }
        reasons.setOnCheckedChangeListener { _, checkedId ->
            selectedReason = checkedId
            next.isEnabled = imagePaths.isNotEmpty()
        }
        // The four image slots. A tap on any of them runs the same picker for all four.
        val slots = listOf(R.id.mImage0, R.id.mImage1, R.id.mImage2, R.id.mImage3).map { findViewCached(it) as SquareImageView }
        slots.forEach { it.setOnClickListener { pickImages(slots) } }
        next.isEnabled = false
        next.setOnClickListener {
            // Without a presenter, the tap does nothing.
            val presenter = presenter ?: return@setOnClickListener
            // Next is disabled while the upload and submit run, so a second tap cannot start
            // another upload. onResult and onError turn it back on.
            next.isEnabled = false
            // A missing "id" extra is sent as 0.
            launchOn(Dispatchers.IO, UploadCoroutine(imagePaths, FileKind.FEED,
                ReportUploadAction(presenter, intent.getLongExtra("id", 0), selectedReason!!), ReportErrorAction(presenter)))
        }
    }

    private fun pickImages(slots: List<SquareImageView>) {
        val grant = ReportPermissionGrant(this, slots)
        if (PermissionUtils.hasSelfPermissions(this, *ReportPermissions.storagePermissions)) {
            grant.grant()
        } else {
            // The grant is stored in the shared holder because the permission answer arrives
            // later, in onRequestPermissionsResult.
            ReportPermissions.pendingGrant = grant
            requestPermissions(ReportPermissions.storagePermissions, REQUEST_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE) {
            if (PermissionUtils.verifyPermissions(*grantResults)) ReportPermissions.pendingGrant?.grant()
            else showToast(this, "请允许应用读取图片")
            // The holder is cleared after any answer to this request, so a later grant cannot run
            // an old pending grant.
            ReportPermissions.pendingGrant = null
        }
    }

    override fun refresh() {
        showToast(this, "举报成功")
        finish()
    }

    override fun onResult(error: APIError) {
        showToast(this, error.message)
        findViewCached(R.id.mNext)?.isEnabled = true
    }

    override fun onError(throwable: Throwable) {
        showToast(this, throwable.message)
        findViewCached(R.id.mNext)?.isEnabled = true
    }
}
