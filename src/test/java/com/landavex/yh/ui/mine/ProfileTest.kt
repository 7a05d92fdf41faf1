/*
 * Edits a profile under Robolectric against StandIn.server. openProfile logs in, sets two fields
 * through the API and logs in again so the stored user has them. It then grants storage and
 * location permissions and runs startUp before building ProfileActivity. edit opens the screen a
 * row starts for result, types text, presses next and hands the result back, and pickerDialog
 * returns the latest AlertDialog with the NumberPicker wheels in its row. Tests save every row,
 * bound the nick length and the birthday range, and check that a save without a new avatar closes
 * only after the server answers.
 */
package com.landavex.yh.ui.mine

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import app.api.ApiClient
import app.ui.picker.FileItem
import app.ui.picker.MediaType
import app.ui.picker.PickerLauncher
import com.landavex.yh.R
import com.landavex.yh.StandIn
import com.landavex.yh.ui.common.TextActivity
import com.landavex.yh.ui.common.picker.PickerActivity
import com.landavex.yh.ui.mine.profile.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

/** Profile edit against the stand-in server: avatar, nick, birthday, province/city, tags, save. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            // Reading StandIn.server once makes its getter's setup run before the first test.
            StandIn.server
        }
    }

    private val api = ApiClient.instance

    /** A user as the fill screen leaves one: nick, gender and birthday, no province yet. */
    private fun openProfile(phone: String): ProfileActivity {
        StandIn.logIn(phone, "Ann")
        // Sets one field to 2 and the birthday to 2000-05-06, which the year wheel later opens on;
        // the null arguments are left unset.
        runBlocking { api.updateUser(null, null, 2, "2000-05-06", null, null) }
        // Logging in again reloads the user, so the screen opens with these values.
        StandIn.logIn(phone)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
        )
        startUp()
        return Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Starts the screen the row asks for, types [text] and hands its result back. */
    private fun edit(profile: ProfileActivity, row: Int, request: Int, text: String): Intent {
        profile.findViewById<View>(row)!!.performClick()
        val intent = shadowOf(profile).nextStartedActivityForResult
        // The class is taken from the intent's component name, so one helper serves both the nick
        // and the tag screens.
        val screen = Robolectric.buildActivity(
            Class.forName(intent.intent.component!!.className).asSubclass(Activity::class.java), intent.intent
        ).setup().get()
        screen.findViewById<EditText>(R.id.mInput)!!.setText(text)
        screen.findViewById<View>(R.id.mNext)!!.performClick()
        // Robolectric does not deliver results, so the screen's result code and data are passed
        // back to the profile by hand.
        shadowOf(profile).receiveResult(intent.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return intent.intent
    }

    private fun pickerDialog(): Pair<AlertDialog, List<NumberPicker>> {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val row = shadowOf(dialog).view as LinearLayout
        // The dialog's view is a LinearLayout whose children are all NumberPickers, one per wheel,
        // in order.
        return dialog to (0 until row.childCount).map { row.getChildAt(it) as NumberPicker }
    }

    @Test
    fun editEachRowAndSave() {
        val profile = openProfile("13900000811")
        profile.findViewById<View>(R.id.mAvatarLayout)!!.performClick()
        assertEquals(PickerActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        val image = File(profile.cacheDir, "avatar.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        PickerLauncher.listener!!.invoke(listOf(FileItem(image.path, MediaType.IMAGE, true, 1)))

        edit(profile, R.id.mNickLayout, 0, "Annie")
        assertEquals("Annie", profile.text(R.id.mNickText))

        profile.findViewById<View>(R.id.mLocationLayout)!!.performClick()
        val (places, wheels) = pickerDialog()
        // every province-level division; turning the first wheel (as a finger does) offers that one's cities
        assertEquals(34, wheels[0].displayedValues.size)
        // setValueInternal is private; calling it with notify true fires the value-change listener
        // as a swipe does, which refills the city wheel. Setting value directly would not notify.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(wheels[0], wheels[0].displayedValues.indexOf("四川"), true)
        assertEquals(listOf("成都", "自贡"), wheels[1].displayedValues.take(2))
        wheels[1].value = wheels[1].displayedValues.indexOf("绵阳")
        places.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.settle()
        val place = profile.text(R.id.mLocationText)
        // The chosen pair shows as province/city.
        assertEquals("四川/绵阳", place)

        edit(profile, R.id.mTagLayout, 1, "徒步,摄影")
        // Tags are typed comma separated and shown joined by slashes, while the server keeps the
        // comma form.
        assertEquals("徒步/摄影", profile.text(R.id.mTagText))

        profile.findViewById<View>(R.id.mNext)!!.performClick()
        StandIn.settle(2000)
        assertTrue(profile.isFinishing)
        val saved = runBlocking { api.getUserInfo().data }
        assertEquals("Annie", saved.nick)
        // The server's province and city, joined with a slash, must equal the text shown.
        assertEquals(place, saved.province + "/" + saved.city)
        assertEquals("徒步,摄影", saved.tag)
        assertTrue(saved.avatar.startsWith("http"))
    }

    @Test
    fun nickTakesTwoToTenCharacters() {
        val profile = openProfile("13900000812")
        profile.findViewById<View>(R.id.mNickLayout)!!.performClick()
        val intent = shadowOf(profile).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(TextActivity::class.java, intent).setup().get()
        val input = screen.findViewById<View>(R.id.mInput) as EditText
        input.setText("A")
        StandIn.settle()
        // One character keeps next disabled.
        assertFalse(screen.findViewById<View>(R.id.mNext)!!.isEnabled)
        input.setText("")
        input.append("ABCDEFGHIJKL")
        StandIn.settle()
        // Twelve letters appended are cut to the first ten, and ten enables next.
        assertEquals("ABCDEFGHIJ", input.text.toString())
        assertTrue(screen.findViewById<View>(R.id.mNext)!!.isEnabled)
    }

    @Test
    fun birthdayIsChosenEighteenToFortyYearsBack() {
        val profile = openProfile("13900000813")
        profile.findViewById<View>(R.id.mBirthLayout)!!.performClick()
        val (dialog, wheels) = pickerDialog()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // For the current year Y, the wheel runs from Y-40 to Y-18 and opens on the stored 2000.
        assertEquals(year - 40, wheels[0].minValue)
        assertEquals(year - 18, wheels[0].maxValue)
        assertEquals(2000, wheels[0].value)
        wheels[1].value = 3
        wheels[2].value = 4
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.settle()
        // Month 3 and day 4 on the wheels give 2000-03-04, zero-padded.
        assertEquals("2000-03-04", profile.text(R.id.mBirthText))
        // saved without a new avatar: the screen does not wait on the server, and closes once it answers
        profile.findViewById<View>(R.id.mNext)!!.performClick()
        // Right after the click the screen is still open; it finishes only once the settle lets
        // the server answer.
        assertFalse(profile.isFinishing)
        StandIn.settle(2000)
        assertTrue(profile.isFinishing)
        assertEquals("2000-03-04", runBlocking { api.getUserInfo().data }.birth)
    }
}
