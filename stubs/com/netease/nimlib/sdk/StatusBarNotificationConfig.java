// Stand-in for NetEase NIM's com.netease.nimlib.sdk.StatusBarNotificationConfig: only the type of the
// SDKOptions field the app clears; the stand-in posts no notifications of its own.
package com.netease.nimlib.sdk;

public final class StatusBarNotificationConfig {
}
