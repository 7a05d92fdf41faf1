/*
 * Coroutine body launched by ChatPresenter.loadMessages that fetches one page of up to 20 messages
 * older than the anchor and hands it to the view. With no anchor, an empty P2P message to mAccid
 * stamped with the current time serves as the anchor, so the page holds the newest history. The
 * query blocks and the body has no suspension points, so it runs in one pass. Any failure, an
 * unset mAccid included, is caught and nothing is delivered.
 */
package app.chat;

import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.api.ApiResult;

@DebugMetadata(c = "com.landavex.yh.ui.common.chat.ChatPresenter$getMessageList$1", f = "ChatPresenter.kt", l = {}, m = "invokeSuspend")
public final class MessageListLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final IMMessage anchorMessage;
    public final ChatPresenter presenter;
    public CoroutineScope scope;

    // completion is null when built by loadMessages; the copies made in invoke and create get the
    // real continuation.
    public MessageListLoader(ChatPresenter presenter, @Nullable IMMessage anchorMessage, Continuation<?> completion) {
        super(2, (Continuation) completion);
        this.presenter = presenter;
        this.anchorMessage = anchorMessage;
    }

    // Builds a fresh loader bound to the given scope and runs its body at once, returning Unit
    // whatever the outcome.
    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
        MessageListLoader loader = new MessageListLoader(presenter, anchorMessage, completion);
        loader.scope = value;
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @NotNull
    @Override
    public Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        // Gives each launch its own loader carrying the same presenter and anchor.
        MessageListLoader loader = new MessageListLoader(presenter, anchorMessage, completion);
        loader.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) loader;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        ApiResult<List<IMMessage>> result;
        try {
            MsgService msgService = NIMSDK.getMsgService();
            IMMessage anchor = this.anchorMessage;
            if (anchor == null) {
                String accid = presenter.mAccid;
                if (accid == null) {
                    throw new UninitializedPropertyAccessException("lateinit property mAccid has not been initialized");
                }
                anchor = MessageBuilder.createEmptyMessage(accid, SessionTypeEnum.P2P, System.currentTimeMillis());
            }
            // QUERY_OLD with a limit of 20 returns at most 20 messages older than the anchor; an
            // empty list still counts as success.
            List<IMMessage> list = msgService.queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_OLD, 20, false);
            result = new ApiResult<>(list);
        } catch (Throwable e) {
            result = ApiResult.error(e);
        }
        // Errors end here without a callback, so the view never hears of a failed load.
        if (result.isSuccess()) {
            List<IMMessage> list = result.get();
            ChatView view = presenter.getView();
            if (view != null) {
                view.onMessagesLoaded(list);
            }
        }
        return Unit.INSTANCE;
    }
}
