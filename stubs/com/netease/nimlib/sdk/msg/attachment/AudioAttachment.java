// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.attachment.AudioAttachment: a recorded clip with
// its length in milliseconds. There is no upload in the in-process IM, so "url" is the file's own path.
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;

import java.io.File;

public final class AudioAttachment implements MsgAttachment {
    private final String path;
    private final long duration;

    public AudioAttachment(File file, long duration) {
        this.path = file.getAbsolutePath();
        this.duration = duration;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty("url", path);
        json.addProperty("dur", duration);
        return json.toString();
    }
}
