// Stand-in for com.ihsanbal.logging.Level (LoggingInterceptor): NONE logs nothing, BASIC (the default)
// logs each request line and its response line.
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC
}
