/*
 * Collects top-level helpers that Kotlin code calls as functions or extensions and Java code calls
 * through the CommonUtils class. Coroutines are started on GlobalScope with the main dispatcher by
 * default, so they are not tied to any screen's lifecycle. Other helpers cover click and text
 * listeners, visibility, image loading, toasts, dialogs (the membership offer reads
 * SessionStore.benefits), the soft keyboard, dates and thin collection wrappers.
 */
@file:JvmName("CommonUtils")
@file:OptIn(DelicateCoroutinesApi::class)

package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.core.SessionStore
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.sdk27.coroutines.__TextWatcher
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.textChangedListener
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

// 协程：默认在主线程运行，页面的回调可以直接更新界面

fun launch(block: suspend () -> Unit): Job = launch(null, block, 1)

/** The Java form: a null [context] (mask bit 1) means the main thread. */
fun launch(context: CoroutineContext?, block: suspend () -> Unit, mask: Int): Job =
    GlobalScope.launch(context ?: Dispatchers.Main) { block() }

/**
 * A non-null context is used as given, so the block runs on that dispatcher instead of the main
 * thread.
 */
fun launchOn(context: CoroutineContext, block: suspend () -> Unit) = launch(context, block, 0)

fun launchUi(block: suspend () -> Unit) = launch(block)

/**
 * Starts the same main-thread coroutine as launchUi.
 */
fun runTask(block: suspend () -> Unit) = launch(block)

/**
 * A null cause cancels the scope with the default CancellationException.
 */
fun cancel(scope: CoroutineScope, cause: CancellationException?, mask: Int) = scope.cancel(cause)

/** kotlin.ResultKt.throwOnFailure for the hand-written coroutine bodies. */
fun throwOnFailure(result: Any?) {
    // When result is the failure value a resumed coroutine receives, getOrThrow rethrows its
    // exception; any other value passes silently.
    Result.success(result).getOrThrow()
}

// 点击

fun View.setOnClick(action: (View) -> Unit) = setOnClickListener { action(it) }

/** A click whose handler runs as a coroutine, by default on the main thread. */
fun bindClick(view: View, context: CoroutineContext?, handler: suspend CoroutineScope.(View?) -> Unit, mask: Int) =
    view.onClick(context ?: Dispatchers.Main, handler)

/**
 * The init block sets up the watcher's callbacks, which then run on the given context, or on the
 * main thread when it is null.
 */
fun textChangedListener(view: TextView, context: CoroutineContext?, init: __TextWatcher.() -> Unit, mask: Int) =
    view.textChangedListener(context ?: Dispatchers.Main, init)

// 显示与隐藏：条件成立时隐藏（invisible 为 true 时占位）

fun View.hideIf(invisible: Boolean, predicate: () -> Boolean) {
    // For example, predicate true with invisible true gives INVISIBLE, which keeps the layout
    // space. Predicate true with invisible false gives GONE, and predicate false always gives
    // VISIBLE.
    visibility = if (predicate()) (if (invisible) View.INVISIBLE else View.GONE) else View.VISIBLE
}

fun View.goneIf(predicate: () -> Boolean) = hideIf(false, predicate)

fun hideIfDefault(view: View, invisible: Boolean, predicate: () -> Boolean, mask: Int) = view.hideIf(invisible, predicate)

// 图片：网络地址或本地文件

fun ImageView.loadImage(url: String?) {
    // Runs on the main thread by default, so the bitmap is set where views may be touched. The
    // coroutine is not cancelled if the view goes away.
    launch {
        val bitmap = withContext(Dispatchers.IO) {
            // Any failure, such as a bad URL, a network error or an unreadable file, yields a null
            // bitmap, which clears the image.
            runCatching {
                // The "http" prefix also covers https. Anything else is treated as a local file
                // path.
                if (url == null) null
                else if (url.startsWith("http")) URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                else BitmapFactory.decodeFile(url)
            }.getOrNull()
        }
        setImageBitmap(bitmap)
    }
}

fun ImageView.loadImage(res: Int) = setImageResource(res)

fun loadImage(view: ImageView, url: String?, flag: Boolean, mask: Int) = view.loadImage(url)

/**
 * Resolves the colour resource through the view's context and shows it as a flat drawable.
 */
fun loadColor(view: ImageView, colorRes: Int) = view.setImageDrawable(ColorDrawable(view.context.getColor(colorRes)))

// 文字、提示

fun TextView.setTextColorRes(colorRes: Int) = setTextColor(context.getColor(colorRes))

fun Context.toast(message: CharSequence?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

/**
 * With a null context nothing is shown and the result is null.
 */
fun showToast(context: Context?, message: String?) = context?.toast(message)

fun Fragment.showToast(message: String?) = showToast(context, message)

// 对话框

fun showDialog(context: Context, block: MaterialDialog.() -> Unit) = MaterialDialog(context).show(block)

/**
 * requireContext throws if the fragment is not attached.
 */
fun showDialog(fragment: Fragment, block: MaterialDialog.() -> Unit) = showDialog(fragment.requireContext(), block)

/** Tells a non-member what membership unlocks (SessionStore.benefits[index]) and offers to open it. */
fun showMemberDialog(context: Context, index: Int) = showBenefit(context, index, true)

fun showBenefitDetail(context: Context, index: Int) = showBenefit(context, index, false)

fun Activity.showMemberTip(index: Int) = showMemberDialog(this, index)

/** The non-member's tap on the nearby tab: the membership offer of that benefit. */
fun showMemberDialog(fragment: Fragment, index: Int) = showMemberDialog(fragment.requireContext(), index)

/**
 * index must be a valid position in SessionStore.benefits. offer true adds an open button and a
 * cancel button; false shows a single acknowledge button.
 */
private fun showBenefit(context: Context, index: Int, offer: Boolean) = showDialog(context) {
    val benefit = SessionStore.benefits[index]
    title(text = benefit.name)
    message(text = benefit.description)
    if (offer) {
        positiveButton(text = "立即开通") {
            // The membership screen is named by a string, so renaming that class only fails when
            // the button is tapped.
            context.startActivity(Intent().setClassName(context, "com.landavex.yh.ui.mine.member.MemberActivity"))
        }
        negativeButton(text = "取消")
    } else {
        positiveButton(text = "知道了")
    }
}

// 键盘

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun hideKeyboard(view: View, flag: Boolean, mask: Int) = view.hideKeyboard()

/**
 * The keyboard is shown from a main-thread coroutine through ShowKeyboardCoroutine, which receives
 * the selectAll choice.
 */
fun EditText.showKeyboard(selectAll: Boolean = false) = launch { ShowKeyboardCoroutine(this, selectAll)() }

fun showKeyboard(editText: EditText, selectAll: Boolean, mask: Int) = editText.showKeyboard(selectAll)

// 其它

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/**
 * Builds a new formatter on each call, using the device's default locale.
 */
fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

fun formatDate(time: Long, pattern: String) = formatDate(Date(time), pattern)

/**
 * parse throws ParseException on text that does not match the pattern.
 */
fun parseDate(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.getDefault()).parse(text)!!

fun getContentText(contact: RecentContact): String? = contact.content

fun readBytes(stream: InputStream) = stream.readBytes()

/**
 * A List of three gives 3; an Iterable that is not a Collection gives default.
 */
fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int) = if (iterable is Collection<*>) iterable.size else default

fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

fun <T : Comparable<*>> compareValues(a: T?, b: T?) = kotlin.comparisons.compareValues(a, b)
