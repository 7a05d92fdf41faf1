// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.model.QueryDirectionEnum: the history is paged
// towards older messages only.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD
}
