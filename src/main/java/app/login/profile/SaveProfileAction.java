/*
 * Continuation of a profile save that holds the presenter and the form values captured at
 * construction. When invoked with a list of strings, it launches FillSetUserCoroutine and hands
 * over itself, with every captured field, together with that list.
 */
package app.login.profile;

import app.auth.CommonUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SaveProfileAction extends Lambda<Unit> implements Function1<List<String>, Unit> {
    public final FillPresenter presenter;
    public final String nickname;
    public final int gender;
    public final String birthday;
    public final String avatarPath;
    public final String region;

    @Override
    public Unit invoke(List<String> it) {
        // The list is passed on unchanged, and this action does not inspect it.
        CommonUtils.launch(null, new FillSetUserCoroutine(this, it), 1);
        return Unit.INSTANCE;
    }

    public SaveProfileAction(FillPresenter presenter, String nickname, int gender, String birthday, String avatarPath, String region) {
        super(1);
        this.presenter = presenter;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.avatarPath = avatarPath;
        this.region = region;
    }
}
