/*
 * Acts as the init block for an Anko text-changed listener on the publish screen. When invoked
 * with the watcher, it registers a new PublishInputSync, built from this object and null, as the
 * after-text-changed handler.
 */
package app.feed.publish;

import com.landavex.yh.ui.feed.publish.PublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.sdk27.coroutines.__TextWatcher;

/**
 * Text watcher set-up of the publish input: every edit runs PublishInputSync.
 */
public final class InputWatcherSetup extends Lambda<Unit> implements Function1<__TextWatcher, Unit> {
    public final PublishActivity activity;

    public InputWatcherSetup(PublishActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(__TextWatcher watcher) {
        // A fresh handler is created each time the init block runs.
        watcher.afterTextChanged(new PublishInputSync(this, null));
        return Unit.INSTANCE;
    }
}
