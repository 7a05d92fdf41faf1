// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.attachment.ImageAttachment: an image file with
// its size in pixels. There is no upload in the in-process IM, so "url" is the file's own path.
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;

import java.io.File;

public final class ImageAttachment implements MsgAttachment {
    private final String path;
    private final int width;
    private final int height;

    public ImageAttachment(File file) {
        path = file.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        width = bounds.outWidth;
        height = bounds.outHeight;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty("url", path);
        json.addProperty("w", width);
        json.addProperty("h", height);
        return json.toString();
    }
}
