// Stand-in for NetEase NIM's com.netease.nimlib.sdk.AbortableFuture (what AuthService.login returns).
package com.netease.nimlib.sdk;

/**
 * Lacks the abort() of NIM's AbortableFuture.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
}
