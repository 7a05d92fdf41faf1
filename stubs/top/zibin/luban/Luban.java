/*
 * Stand-in for Luban (top.zibin.luban.Luban), image compression: with(context).load(path).ignoreBy(kb)
 * .get() re-compresses the image to a JPEG in the cache dir (cache/luban), halving its sides until
 * neither passes 1280 px; a file of ignoreBy KB or less is returned as it is.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Halving stops at the first power-of-two sample that brings the long side to 1280 px or less (for
 * 3000 px: 3000/2 = 1500 is too long, 3000/4 = 750 is not, so the sample is 4). Real Luban uses
 * its own size rule and also turns JPEGs by their EXIF orientation, which this stub does not.
 */
public final class Luban {
    private static final int MAX_SIDE = 1280;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String path;
        private int ignoreKb = 100;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder ignoreBy(int size) {
            this.ignoreKb = size;
            return this;
        }

        public List<File> get() throws IOException {
            File source = new File(path);
            if (source.length() <= ignoreKb * 1024L) {
                return Collections.singletonList(source);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            File dir = new File(context.getCacheDir(), "luban");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            File target = File.createTempFile("luban", ".jpg", dir);
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                bitmap.recycle();
            }
            return Collections.singletonList(target);
        }
    }
}
