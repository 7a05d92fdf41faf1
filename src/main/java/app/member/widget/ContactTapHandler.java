/*
 * Forwards a tap on a ContactView's service area to that view's listener. ContactView passes a new
 * instance to CommonUtils.bindClick. Both entry points read owner.listener when they run, so a
 * listener set later through setListener still applies. Nothing happens while the listener is
 * null.
 */
package app.member.widget;

import android.view.View;

import app.auth.CommonUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.landavex.yh.widget.ContactView$1", f = "ContactView.kt", l = {}, m = "invokeSuspend")
public final class ContactTapHandler extends SuspendLambda implements Function3<CoroutineScope, View, Continuation<? super Unit>, Object> {
    public final ContactView owner;

    @Override
    public final Object invoke(CoroutineScope scope, View it, Continuation<? super Unit> continuation) {
        ContactView contactView = owner;
        CommonUtils.throwOnFailure(Unit.INSTANCE);
        Function0<Unit> listener = contactView.listener;
        if (listener != null) {
            listener.invoke();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwOnFailure(result);
        Function0<Unit> listener = owner.listener;
        if (listener != null) {
            listener.invoke();
        }
        return Unit.INSTANCE;
    }

    public ContactTapHandler(ContactView contactView, Continuation continuation) {
        // Arity 3 matches the scope, view and continuation parameters.
        super(3, continuation);
        owner = contactView;
    }
}
