// Stand-in for NetEase NIM's com.netease.nimlib.sdk.SDKOptions: the fields the app sets before
// NIMClient.init. The in-process IM keeps its state in memory, so it reads neither.
package com.netease.nimlib.sdk;

public final class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
}
