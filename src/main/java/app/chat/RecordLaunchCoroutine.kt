/*
 * Waits half a second, then sets this activity's record state to "GONE".
 */
package app.chat

import com.landavex.yh.ui.common.chat.ChatActivity
import kotlinx.coroutines.delay

suspend fun ChatActivity.recordLaunch( ) {
	delay(500)
	updateRecordState(this, "GONE")
}
