package advice;

import app.auth.CommonUtils;

import java.util.List;
import java.util.Objects;

import s.o.b.l_2;
import s.o.c.i;
import s.o.c.j;

/**
 * After images are handled, starts the add-advice coroutine with the tag and the resulting paths.
 */
public final class ImagesSelectedHandler extends j implements l_2<List<? extends String>, s.j> {

    public final AdvicePresenter presenter;
    public final String tag;

    public ImagesSelectedHandler(AdvicePresenter advicePresenter, String adviceTag) {
        super(1);
        presenter = advicePresenter;
        tag = adviceTag;
    }

    @Override
    public Object e(Object o) {
        List paths = (List) o;
        i.e(paths, "it");
        AdvicePresenter advicePresenter = presenter;
        String adviceTag = tag;
        // Fails fast with a NullPointerException if the presenter is null.
        Objects.requireNonNull(advicePresenter);
        CommonUtils.launch(null, new AddAdviceInternalCoroutine(advicePresenter, adviceTag, paths, null), 1);
        return s.j.a;
    }
}
