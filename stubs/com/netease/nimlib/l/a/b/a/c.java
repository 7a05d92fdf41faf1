// Stand-in for a NetEase NIM SDK internal (obfuscated inside the SDK itself, so it keeps the name the
// app calls): only the static call of app/task/ReleaseTask, which nothing runs. The in-process IM
// holds nothing to release, so it does nothing.
package com.netease.nimlib.l.a.b.a;

public final class c {
    public static void f(c target, boolean force) {
    }
}
