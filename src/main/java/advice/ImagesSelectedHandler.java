/*
 * Success step of the upload. With the uploaded remote paths in hand, it launches the add-advice
 * coroutine for the presenter and the captured content.
 */
package advice;

import app.auth.CommonUtils;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * After the images are uploaded, starts the add-advice coroutine with the content and the uploaded paths.
 */
public final class ImagesSelectedHandler extends Lambda<Unit> implements Function1<List<? extends String>, Unit> {

    public final AdvicePresenter presenter;
    public final String content;

    public ImagesSelectedHandler(AdvicePresenter advicePresenter, String adviceContent) {
        super(1);
        presenter = advicePresenter;
        content = adviceContent;
    }

    @Override
    public Unit invoke(List<? extends String> uploaded) {
        // The list is used as it arrives, with no copy, so the coroutine sees the same list the
        // uploader produced.
        List paths = (List) uploaded;
        Intrinsics.checkNotNullParameter(paths, "it");
        // A null presenter throws here, before any coroutine is launched.
        Objects.requireNonNull(presenter);
        CommonUtils.launch(null, new AddAdviceInternalCoroutine(presenter, content, paths), 1);
        return Unit.INSTANCE;
    }
}
