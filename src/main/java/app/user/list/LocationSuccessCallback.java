package app.user.list;

import app.auth.CommonUtils;
import app.location.model.LocationResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

/**
 * Runs once a location fix arrives and then starts loading the nearby feed for the stored
 * page. The fix itself is not passed on; NearbyListTask receives only the presenter and the
 * page.
 */
public final class LocationSuccessCallback extends Lambda<Unit> implements Function1<LocationResult, Unit> {
    public final UserListPresenter presenter;
    public final int page;

    @Override
    public Unit invoke(LocationResult locationResult) {
        Objects.requireNonNull(presenter);
        CommonUtils.launch(null, new NearbyListTask(presenter, page, null), 1);
        return Unit.INSTANCE;
    }

    public LocationSuccessCallback(UserListPresenter presenter, int page) {
        super(1);
        this.presenter = presenter;
        this.page = page;
    }
}
