/*
 * Coroutine handler that keeps the next button enabled only while the phone field holds a whole
 * mainland-style mobile number. Both entry points read mInput and mNext through the owner's
 * activity view cache, test the text against the same pattern and set the button's enabled state.
 * invoke does this directly with its own owner; invokeSuspend does it after passing along the
 * given result. The only state is the owner listener given at construction, and its activity must
 * be set before either entry point runs.
 */
package app.common.input;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.landavex.yh.R;
import com.landavex.yh.ui.common.PhoneActivity;

import app.auth.CommonUtils;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.landavex.yh.ui.common.PhoneActivity$onViewInit$1$1", f = "PhoneActivity.kt", l = {}, m = "invokeSuspend")
public final class PhoneInputWatcher extends SuspendLambda implements Function3<CoroutineScope, Editable, Continuation<? super Unit>, Object> {

    @Override
    public final Object invoke(CoroutineScope scope, Editable editable, Continuation<? super Unit> continuation) {
        PhoneActivity.InputChangeListener owner = this.owner;
        continuation.getContext();
        CommonUtils.throwOnFailure(Unit.INSTANCE);
        TextView mNext = (TextView)owner.activity.getCachedView(R.id.mNext);
        EditText mInput = (EditText)owner.activity.getCachedView(R.id.mInput);
        // The text is reread from the view rather than taken from the Editable argument, so the
        // check always sees the field's current content.
        String phone = mInput.getText().toString();
        boolean matches;
        if (phone != null) {
            // Mainland mobile number: 11 digits starting with 1
            final String regex = "1[3456789]\\d{9}";
            // matches() requires the whole text to fit, so 13812345678 passes, 12812345678 fails
            // on its second digit, and a twelfth digit or any surrounding space also fails.
            final Pattern pattern = Pattern.compile(regex);
            matches = pattern.matcher(phone).matches();
        }
        else {
            matches = false;
        }
        // Any nonmatching text disables the button, including an empty field.
        mNext.setEnabled(matches);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwOnFailure(result);
        TextView mNext = (TextView)owner.activity.getCachedView(R.id.mNext);
        EditText mInput = (EditText)owner.activity.getCachedView(R.id.mInput);
        String phone = mInput.getText().toString();
        boolean matches;
        if (phone != null) {
            // This is the same pattern as in invoke; changing one copy without the other makes the
            // two entry points disagree.
            final String regex = "1[3456789]\\d{9}";
            final Pattern pattern = Pattern.compile(regex);
            matches = pattern.matcher(phone).matches();
        }
        else {
            matches = false;
        }
        mNext.setEnabled(matches);
        return Unit.INSTANCE;
    }
    public final PhoneActivity.InputChangeListener owner;

    public PhoneInputWatcher(PhoneActivity.InputChangeListener owner, Continuation continuation) {
        // Arity 3 matches invoke's three parameters: scope, edited text and continuation.
        super(3, continuation);
        this.owner = owner;
    }
}
