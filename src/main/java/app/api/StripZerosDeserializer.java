/*
 * A single shared instance, built in the static block, turns each numeric JSON element into a
 * BigDecimal with its trailing zeros removed.
 */
package app.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.math.BigDecimal;

// Reads a JSON number as a BigDecimal without trailing zeros.
public final class StripZerosDeserializer<T> implements JsonDeserializer<BigDecimal> {
  public static final StripZerosDeserializer instance;

  @Override
  public BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    BigDecimal bigDecimal = json.getAsBigDecimal();
    // For example 1.50 becomes 1.5 and 100 becomes 1E+2, since stripping can lower the scale below
    // zero.
    return (bigDecimal != null) ? bigDecimal.stripTrailingZeros() : null;
  }

  static {
    instance = new StripZerosDeserializer<>();
  }
}
