package app.chat

import kotlinx.coroutines.delay

/**
 * Suspends for 500 ms before setting the record state to "GONE", without blocking the thread.
 */
suspend fun ChatActivity.recordLaunch( ) {
	delay(500)
	ChatActivity.updateRecordState(this, "GONE")
}
