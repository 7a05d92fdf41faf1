/*
 * Walks the entry screens under Robolectric. In the SMS test each screen started for result is
 * opened with open and driven. Its result is then handed back to EntryActivity with receiveResult,
 * so the phone screen leads to the code screen and the code screen to FillActivity. The fill save
 * then leads to JoinActivity and stores the nick and an uploaded avatar URL. The consent test has
 * exit finish the entry and agreeing store agree=true, and later entries reuse that dialog;
 * one-key log-in and the privacy page follow. Image picks are answered through
 * PickerLauncher.listener.
 */
package com.landavex.yh.ui.common.entry

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.core.SessionStore
import app.ui.picker.FileItem
import app.ui.picker.MediaType
import app.ui.picker.PickerLauncher
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.open
import com.landavex.yh.view
import com.landavex.yh.internal.APP
import com.landavex.yh.ui.common.PhoneActivity
import com.landavex.yh.ui.common.WebActivity
import com.landavex.yh.ui.common.container.ContainerActivity
import com.landavex.yh.ui.common.fill.FillActivity
import com.landavex.yh.ui.common.join.JoinActivity
import com.landavex.yh.ui.common.picker.PickerActivity
import com.landavex.yh.ui.common.sms.SmsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogInTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Reading StandIn.server once makes its getter's setup run before the first test.
            StandIn.server
        }
    }

    @Before
    fun coldStart() {
        APP.initialized = false
    }

    @Test
    fun smsLogInLeadsANewUserThroughFillToJoin() {
        // Agreement is stored up front so no consent dialog has to be answered on the entry
        // screen.
        SessionStore.put("agree", true)
        val launcher = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        StandIn.settle()
        val entry = open(EntryActivity::class.java, shadowOf(launcher).nextStartedActivity)
        entry.view<TextView>(R.id.mSms).performClick()
        val forPhone = shadowOf(entry).nextStartedActivityForResult
        val phoneScreen = open(PhoneActivity::class.java, forPhone.intent)
        val input = phoneScreen.view<EditText>(R.id.mInput)
        val next = phoneScreen.view<TextView>(R.id.mNext)
        input.setText("12900000001")
        // Next stays disabled for the first number and is enabled for the second; each change is
        // settled before Next is read.
        StandIn.settle(100)
        assertFalse(next.isEnabled)
        input.setText("15900000001")
        StandIn.settle(100)
        assertTrue(next.isEnabled)
        next.performClick()
        StandIn.settle(100)
        assertEquals(Activity.RESULT_OK, shadowOf(phoneScreen).resultCode)
        // Robolectric does not return results by itself, so the phone screen's result is delivered
        // to the entry, which then starts the code screen.
        shadowOf(entry).receiveResult(forPhone.intent, Activity.RESULT_OK, shadowOf(phoneScreen).resultIntent)

        val forCode = shadowOf(entry).nextStartedActivityForResult
        val smsScreen = open(SmsActivity::class.java, forCode.intent)
        StandIn.settle()
        // The code issued for this phone, read from StandIn.server, lets the test type a
        // three-digit prefix, a wrong code and then the right one.
        val code = StandIn.server.codeFor("15900000001")
        val codeInput = smsScreen.view<EditText>(R.id.mInput)
        val codeNext = smsScreen.view<TextView>(R.id.mNext)
        codeInput.setText(code.substring(0, 3))
        StandIn.settle(100)
        assertFalse(codeNext.isEnabled)
        // A four-digit code unlike the real one: 1111 if the real code is 0000, otherwise 0000.
        // Four digits enable Next while three did not.
        codeInput.setText(if (code == "0000") "1111" else "0000")
        StandIn.settle(100)
        assertTrue(codeNext.isEnabled)
        codeNext.performClick()
        StandIn.settle()
        // A wrong code only raises the error toast; the screen sets no result until the right code
        // is sent.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        codeInput.setText(code)
        codeNext.performClick()
        StandIn.settle()
        assertEquals(Activity.RESULT_OK, shadowOf(smsScreen).resultCode)
        shadowOf(entry).receiveResult(forCode.intent, Activity.RESULT_OK, shadowOf(smsScreen).resultIntent)
        // Delivering the code result to the entry finishes the log-in, and a new user is sent on
        // to FillActivity.
        StandIn.settle()

        val fill = open(FillActivity::class.java, shadowOf(entry).nextStartedActivity)
        // Storage permissions are granted so that tapping the avatar row starts PickerActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        fill.view<android.view.View>(R.id.mAvatarLayout).performClick()
        assertEquals(PickerActivity::class.java.name, shadowOf(fill).nextStartedActivity.component!!.className)
        // A 64-byte file holding bytes 0 to 63 is handed to the listener as the picked image.
        val image = File(fill.cacheDir, "me.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        PickerLauncher.listener!!.invoke(listOf(FileItem(image.path, MediaType.IMAGE, true, 1)))
        fill.view<EditText>(R.id.mNickInput).setText("Ann")
        fill.view<TextView>(R.id.mGenderText).performClick()
        // The gender and birthday rows each open an AlertDialog; confirming keeps its preset
        // values.
        confirmPicker()
        fill.view<TextView>(R.id.mBirthText).performClick()
        confirmPicker()
        StandIn.settle(100)
        val save = fill.view<TextView>(R.id.mNext)
        assertTrue(save.isEnabled)
        save.performClick()
        // Save uploads the avatar and updates the user; the longer settle covers both before the
        // next screen is checked.
        StandIn.settle(1500)
        assertEquals(JoinActivity::class.java.name, shadowOf(fill).nextStartedActivity.component!!.className)
        val me = SessionStore.getUser()!!
        assertEquals("Ann", me.nick)
        // The avatar is stored as an http URL, not the local path.
        assertTrue(me.avatar.startsWith("http"))
    }

    @Test
    fun entryAsksConsentUntilAgreedOffersOneKeyAndOpensTheConfigPages() {
        Robolectric.buildActivity(ContainerActivity::class.java).setup()
        StandIn.settle()
        val refused = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        // The first entry's consent dialog is refused with mExit, which finishes that entry.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.mExit)!!.performClick()
        assertTrue(refused.isFinishing)
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        val consent = ShadowDialog.getLatestDialog()
        consent.findViewById<TextView>(R.id.mAgree)!!.performClick()
        assertFalse(consent.isShowing)
        // Agreeing closes the dialog and stores agree=true.
        assertTrue(SessionStore.store.getBoolean("agree", false))
        Robolectric.buildActivity(EntryActivity::class.java).setup()
        // A third entry after agreeing shows no new dialog: the latest dialog is still the one
        // already agreed to.
        assertTrue(consent === ShadowDialog.getLatestDialog())

        entry.view<TextView>(R.id.mLogin).performClick()
        StandIn.settle()
        // One-key log-in is unavailable, so tapping it only raises a toast.
        assertEquals("一键登录暂不可用", ShadowToast.getTextOfLatestToast())
        entry.view<TextView>(R.id.mPrivacy).performClick()
        val page = open(WebActivity::class.java, shadowOf(entry).nextStartedActivity)
        // The privacy row opens WebActivity with the configured privacy URL as data and its title
        // as title.
        assertEquals(SessionStore.getConf()!!.common.privacy, page.intent.getStringExtra("data"))
        assertEquals("隐私政策", page.intent.getStringExtra("title"))
    }

    /**
     * Presses the positive button of the latest AlertDialog, which is how the gender and birthday
     * rows are confirmed.
     */
    private fun confirmPicker() {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
