package app.login.profile;

import app.location.model.LocationResult;

/**
 * No-op location callback, used when the result is not needed.
 */
public final class EmptyConsumer extends s.o.c.j implements s.o.b.l_2<LocationResult, s.j> {
    public static final EmptyConsumer INSTANCE = new EmptyConsumer();

    @Override
    public s.j e(LocationResult it) {
        return s.j.a;
    }

    public EmptyConsumer() {
        super(1);
    }
}
