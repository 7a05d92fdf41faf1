/*
 * Callback for a list of chosen paths that saves the first one as the avatar by launching
 * SetUserInternalCoroutine with the presenter, that path and the user held since construction.
 */
package app.profile.dialog;

import app.api.model.User;
import app.auth.CommonUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AvatarSaveCallback extends Lambda<Unit> implements Function1<List<? extends String>, Unit> {

    @Override
    public Unit invoke(List<? extends String> list) {
        // first() throws NoSuchElementException on an empty list, so at least one path is
        // required; any extra paths are ignored.
        String path = CollectionsKt.first(list);
        CommonUtils.launch(null, new SetUserInternalCoroutine(this.presenter, path, this.user), 1);
        return Unit.INSTANCE;
    }

    public final ProfilePresenter presenter;
    public final User user;

    public AvatarSaveCallback(ProfilePresenter presenter, User user) {
        super(1);
        this.presenter = presenter;
        this.user = user;
    }
}
