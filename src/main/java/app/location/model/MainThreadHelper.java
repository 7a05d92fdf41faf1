/*
 * Loading this class creates a discarded Handler on the loading thread.
 */
package app.location.model;

import android.os.Handler;

public class MainThreadHelper {
    public final static int DEFAULT_VALUE = 0;

    static {
        // 类加载时在当前线程创建一个Handler
        new Handler();
    }
}
