/*
 * Chooses the row type for each chat message: 0 to 2 for sent text, image and voice, 3 to 5 for
 * the same kinds received, matching the layout order ChatAdapter registers.
 */
package app.chat;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Objects;

import app.adapter.layout.LayoutPositionFinder;

public final class MessageTypeDelegate extends LayoutPositionFinder<IMMessage> {

    public MessageTypeDelegate() {
        super(null, 1);
    }

    @Override
    public int getPosition(List<? extends IMMessage> data, int position) {
        final IMMessage message = data.get(position);
        final MsgDirectionEnum direct = message.getDirect();
        int dataType;
        final MsgTypeEnum msgType = message.getMsgType();
        // Only Out counts as sent; In or a null direction gives a received type.
        if (Objects.equals(direct, MsgDirectionEnum.Out)) {
            if (msgType == null) {
                dataType = 0;
            } else {
                switch (msgType) {
                    // default shares the text case, so a null type or any kind other than image
                    // and audio renders as text: 0 when outgoing, 3 when incoming.
                    default:
                    case text:
                        dataType = 0;
                        break;
                    case image:
                        dataType = 1;
                        break;
                    case audio:
                        dataType = 2;
                        break;
                }
            }
        } else {
            if (msgType == null) {
                dataType = 3;
            } else {
                switch (msgType) {
                    default:
                    case text:
                        dataType = 3;
                        break;
                    case image:
                        dataType = 4;
                        break;
                    case audio:
                        // An incoming audio message gets 5 and so the item_chat_receive_voice
                        // layout.
                        dataType = 5;
                        break;
                }
            }
        }
        return dataType;
    }
}
