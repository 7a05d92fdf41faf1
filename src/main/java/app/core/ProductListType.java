/*
 * Keeps List<Product> at runtime so Gson can rebuild SessionStore's product list.
 */
package app.core;

import app.api.model.Product;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ProductListType extends TypeToken<List<Product>> {
}
