package app.login.profile;

import app.auth.CommonUtils;

import java.util.List;

/**
 * Keeps the profile fields until the upload finishes, then launches the save coroutine with the
 * returned strings.
 */
public final class SaveProfileAction extends s.o.c.j implements s.o.b.l_2<List<? extends String>, s.j> {
    public final FillPresenter callback;
    public final String nickname;
    public final int gender;
    public final String birthday;
    public final String avatarPath;
    public final String region;

    @Override
    public s.j e(List<? extends String> it) {
        // Passes this object along so the coroutine can read the stored fields.
        CommonUtils.launch(null, new FillSetUserCoroutine(this, it, null), 1);
        return s.j.a;
    }

    public SaveProfileAction(FillPresenter callback, String nickname, int gender, String birthday, String avatarPath, String region) {
        super(1);
        this.callback = callback;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.avatarPath = avatarPath;
        this.region = region;
    }
}
