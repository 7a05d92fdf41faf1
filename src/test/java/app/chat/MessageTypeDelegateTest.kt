/*
 * Checks the row type MessageTypeDelegate picks for each message by direction and kind.
 */
package app.chat

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import org.junit.Assert.assertEquals
import org.junit.Test

class MessageTypeDelegateTest {
    private fun message(direct: MsgDirectionEnum, type: MsgTypeEnum?) =
        IMMessage("peer", SessionTypeEnum.P2P, type, "", null, 0).also {
            // The direction is written by reflection into the private "direct" field, since the
            // constructor used takes none.
            IMMessage::class.java.getDeclaredField("direct").apply { isAccessible = true }.set(it, direct)
        }

    /** Sent text, image, voice are rows 0-2 and received ones 3-5 (ChatAdapter's layouts); no type shows as text. */
    @Test
    fun rowTypeByDirectionAndKind() {
        val kinds = listOf(MsgTypeEnum.text, MsgTypeEnum.image, MsgTypeEnum.audio, null)
        val list = kinds.map { message(MsgDirectionEnum.Out, it) } + kinds.map { message(MsgDirectionEnum.In, it) }
        // For example, the received image at list index 5 maps to row 4, and a null type maps to
        // the text row of its direction.
        assertEquals(listOf(0, 1, 2, 0, 3, 4, 5, 3), list.indices.map { MessageTypeDelegate().getPosition(list, it) })
    }
}
