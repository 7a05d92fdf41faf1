/*
 * Supplies Gson with the full generic type List<? extends Location> for deserializing location
 * JSON.
 */
package com.landavex.yh.ui.mine.profile;

import app.api.model.Location;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LocationTypeToken extends TypeToken<List<? extends Location>> {
	public LocationTypeToken() {
	}
}
