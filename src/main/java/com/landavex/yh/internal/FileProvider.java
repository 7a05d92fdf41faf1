package com.landavex.yh.internal;

import p.h.c.b;

/**
 * Empty on purpose: all behaviour comes from the base class.
 */
public final class FileProvider extends b {
}
