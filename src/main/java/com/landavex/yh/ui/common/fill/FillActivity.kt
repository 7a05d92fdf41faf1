/*
 * Runs the profile-completion screen as an MVP view backed by FillPresenter. The avatar, gender
 * and birth fields are public, so the picker callbacks that receive this activity can reach them.
 * refreshNextButton enables saving only when those three fields are set and the nickname is not
 * blank. Saving uploads the avatar on the IO dispatcher and then hands the fields to the
 * presenter; onSaved fetches the user again, and showProgress picks the next screen.
 */
package com.landavex.yh.ui.common.fill

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.api.APIError
import app.auth.launch
import app.auth.launchOn
import app.auth.setOnClick
import app.auth.toast
import app.core.FileNames
import app.core.SessionStore
import app.core.UploadCoroutine
import app.login.profile.AvatarErrorHandler
import app.login.profile.AvatarLoadedAction
import app.login.profile.BirthdayPickListener
import app.login.profile.FillGetUserCoroutine
import app.login.profile.FillPresenter
import app.login.profile.FillView
import app.login.profile.GenderPickListener
import app.login.profile.SaveProfileAction
import app.mvp.BaseMvpActivity
import app.profile.dialog.PermissionNames
import app.ui.picker.MediaType
import app.ui.picker.PickerLauncher
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.landavex.yh.R
import com.landavex.yh.ui.common.container.ContainerActivity
import com.landavex.yh.ui.common.join.JoinActivity
import kotlinx.coroutines.Dispatchers
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.textChangedListener
import org.jetbrains.anko.startActivity
import permissions.dispatcher.PermissionUtils
import java.util.Calendar

/**
 * 完善资料：头像、昵称、性别、生日都填好后才能保存；保存后重新拉取用户，再进入主页（或入会页）。
 */
class FillActivity : BaseMvpActivity<FillPresenter>(), FillView {

    @JvmField
    var avatar: String? = null

    @JvmField
    var birth: String? = null

    @JvmField
    var gender: Int? = null

    override fun createPresenter() = FillPresenter()

    override fun getLayoutId() = R.layout.activity_fill

    override fun initView() {
        find<View>(R.id.mAvatarLayout).setOnClick {
            // Request code 6 is the one onRequestPermissionsResult waits for.
            if (PermissionUtils.hasSelfPermissions(this, *PermissionNames.GALLERY)) pickAvatar()
            else ActivityCompat.requestPermissions(this, PermissionNames.GALLERY, 6)
        }
        // Every nickname edit checks again whether saving may start.
        find<EditText>(R.id.mNickInput).textChangedListener { afterTextChanged { refreshNextButton() } }
        find<TextView>(R.id.mGenderText).setOnClick {
            // Mode 1 builds an options picker, and mode 2 below builds a date picker.
            val options = PickerOptions(1).apply {
                context = this@FillActivity
                optionsSelectListener = GenderPickListener(this@FillActivity)
                textContentCancel = "取消"
                textContentConfirm = "确定"
            }
            // Index 0 is "男" and index 1 is "女".
            OptionsPickerView<String>(options).apply { setPicker(listOf("男", "女"), null, null) }.show()
        }
        find<TextView>(R.id.mBirthText).setOnClick {
            // 18 到 40 岁之间
            val options = PickerOptions(2).apply {
                context = this@FillActivity
                timeSelectListener = BirthdayPickListener(this@FillActivity)
                // The allowed range runs from 40 years before today to 18 years before today.
                startDate = Calendar.getInstance().apply { add(Calendar.YEAR, -40) }
                endDate = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }
                // The picker opens at the latest allowed date, which is the youngest permitted
                // age.
                date = endDate
                label_year = "年"
                label_month = "月"
                label_day = "日"
                textContentCancel = "取消"
                textContentConfirm = "确定"
            }
            TimePickerView(options).show()
        }
        find<TextView>(R.id.mNext).setOnClick {
            // If the presenter is already gone, the click does nothing.
            val presenter = presenter ?: return@setOnClick
            val nick = find<EditText>(R.id.mNickInput).text.toString().trim()
            // Both !! rely on refreshNextButton enabling this button only when gender and avatar
            // are set. birth is passed as is, and the last two fields as null.
            val save = SaveProfileAction(presenter, nick, gender!!, birth, null, null)
            // A single path is uploaded with the AVATAR kind, whose file name starts with
            // "avatar_". Failures go to AvatarErrorHandler.
            launchOn(Dispatchers.IO, UploadCoroutine(listOf(avatar!!), FileNames.FileKind.AVATAR, save, AvatarErrorHandler(presenter)))
        }
        // At start all three fields are null, so the button begins disabled.
        refreshNextButton()
    }

    /**
     * Limits the pick to one image.
     */
    private fun pickAvatar() = PickerLauncher.start(this, MediaType.IMAGE, 1, AvatarLoadedAction(this))

    fun findCachedView(id: Int): View? = findViewById(id)

    fun refreshNextButton() {
        find<TextView>(R.id.mNext).isEnabled = avatar != null && gender != null && birth != null &&
                find<EditText>(R.id.mNickInput).text.isNotBlank()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 6) return
        // verifyPermissions is true only when every requested permission was granted.
        if (PermissionUtils.verifyPermissions(*grantResults)) pickAvatar() else toast("请允许应用读取文件")
    }

    override fun onSaved() {
        // Fetches the user again on the main thread once the profile is saved.
        presenter?.let { launch(FillGetUserCoroutine(it)) }
    }

    /** 用户已重新拉取：资料完整进主页，否则去入会页。 */
    override fun showProgress() {
        if (SessionStore.isProfileComplete()) {
            startActivity<ContainerActivity>()
            // finishAffinity clears the task so back does not return here. In the other branch
            // this screen stays below JoinActivity.
            finishAffinity()
        } else {
            startActivity<JoinActivity>()
        }
    }

    override fun onResult(error: APIError) = toast(error.message)

    override fun onError(throwable: Throwable) = toast(throwable.message)
}
