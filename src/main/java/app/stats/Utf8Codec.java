/*
 * Base class of DefaultConfig and DefaultSettings. Its static block runs once, when the class
 * first loads, and creates ThreadLocal objects, two of which supply a UTF-8 decoder and the UTF-8
 * charset per thread.
 */
package app.stats;

import java.nio.charset.Charset;

public class Utf8Codec {
    static {
        new ThreadLocal() {
            @Override
            public final Object initialValue() {
                return Charset.forName("UTF-8").newDecoder();
            }
        };
        new ThreadLocal() {
            @Override
            public final Object initialValue() {
                return Charset.forName("UTF-8");
            }
        };
        new ThreadLocal<>();
    }
}
