package app.member.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The toolbar's back button: acts as the system back key of the screen it sits in.
 */
public final class BackPressClickAction implements Function1<View, Unit> {
    public final Context context;

    public BackPressClickAction(Context context) {
        // The context must be an Activity, or the click throws ClassCastException.
        this.context = context;
    }

    @Override
    public Unit invoke(View view) {
        ((Activity) context).onBackPressed();
        return Unit.INSTANCE;
    }
}
