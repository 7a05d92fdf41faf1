package app.api;

import d.m.c.n;
import d.m.c.o_2;
import d.m.c.p_2;

import java.lang.reflect.Type;
import java.math.BigDecimal;

// Reads a JSON number as a BigDecimal without trailing zeros.
public final class StripZerosDeserializer<T> implements o_2 {
  public static final StripZerosDeserializer instance;

  @Override
  public Object a(p_2 json, Type typeOfT, n context) {
    // Null input yields null, not an exception.
    BigDecimal bigDecimal = json.a();
    // Example: 1.500 becomes 1.5, and 100 becomes 1E+2.
    return (bigDecimal != null) ? bigDecimal.stripTrailingZeros() : null;
  }

  static {
    // Stateless, so a single shared instance is enough.
    StripZerosDeserializer stripZerosDeserializer = new StripZerosDeserializer<>();
    instance = stripZerosDeserializer;
  }
}
