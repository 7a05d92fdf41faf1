package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the one-key login SDK's auth page look. The stand-in shows no auth page, so the
 * settings are only kept.
 */
public final class ShanYanUIConfig {
    public final Builder builder;

    public ShanYanUIConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * The auth page settings, under the field names the code sets.
     */
    public static final class Builder {
        public Drawable a, j, n, x;
        public int b, f, g, i, k, l, m, o, q, r, s, u, w, y, A, G, H, I;
        public boolean c, d, h, p, t, z;
        public String e, v, B, C, D, E, F;

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
