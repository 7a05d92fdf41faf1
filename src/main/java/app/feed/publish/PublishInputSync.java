/*
 * Keeps the publish screen in step with its text input: on each edit it copies the input text into
 * the activity's content and recomputes whether Next is enabled. invoke and invokeSuspend do the
 * same work, so either entry point leaves the same state. The Next rule matches the one
 * MediaSelectionHandler applies after a pick.
 */
package app.feed.publish;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.landavex.yh.R;
import com.landavex.yh.ui.feed.publish.PublishActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.landavex.yh.ui.feed.publish.PublishActivity$onViewInit$3$1", f = "PublishActivity.kt", l = {}, m = "invokeSuspend")
public final class PublishInputSync extends SuspendLambda implements Function3<CoroutineScope, Editable, Continuation<? super Unit>, Object> {
    // Supplies the PublishActivity whose input, content and Next button are used.
    public final InputWatcherSetup host;

    @Override
    public final Object invoke(CoroutineScope receiver, Editable editable, Continuation<? super Unit> completion) {
        Unit unit = Unit.INSTANCE;
        completion.getContext();
        PublishActivity activity = host.activity;
        EditText editText = (EditText) activity.findCachedView(R.id.mInput);
        activity.content = editText.getText().toString();
        TextView textView = (TextView) host.activity.findCachedView(R.id.mNext);
        // Next needs content that is not blank and at least one media path, so whitespace-only
        // text such as two spaces with two picked images still leaves it disabled.
        textView.setEnabled(!StringsKt.isBlank(host.activity.content) && !host.activity.mediaList.isEmpty());
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PublishActivity activity = host.activity;
        EditText editText = (EditText) activity.findCachedView(R.id.mInput);
        activity.content = editText.getText().toString();
        TextView textView = (TextView) host.activity.findCachedView(R.id.mNext);
        textView.setEnabled(!StringsKt.isBlank(host.activity.content) && !host.activity.mediaList.isEmpty());
        return Unit.INSTANCE;
    }

    public PublishInputSync(InputWatcherSetup host, Continuation continuation) {
        super(3, continuation);
        this.host = host;
    }
}
