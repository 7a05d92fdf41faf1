package advice;

import app.auth.CommonUtils;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * After images are handled, starts the add-advice coroutine with the tag and the resulting paths.
 */
public final class ImagesSelectedHandler extends Lambda<Unit> implements Function1<List<? extends String>, Unit> {

    public final AdvicePresenter presenter;
    public final String tag;

    public ImagesSelectedHandler(AdvicePresenter advicePresenter, String adviceTag) {
        super(1);
        presenter = advicePresenter;
        tag = adviceTag;
    }

    @Override
    public Unit invoke(List<? extends String> o) {
        List paths = (List) o;
        Intrinsics.checkNotNullParameter(paths, "it");
        AdvicePresenter advicePresenter = presenter;
        String adviceTag = tag;
        // Fails fast with a NullPointerException if the presenter is null.
        Objects.requireNonNull(advicePresenter);
        CommonUtils.launch(null, new AddAdviceInternalCoroutine(advicePresenter, adviceTag, paths), 1);
        return Unit.INSTANCE;
    }
}
