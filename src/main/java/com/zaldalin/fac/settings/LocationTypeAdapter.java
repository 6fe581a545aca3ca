/*
 * Gson adapter that writes a Location as a JSON object holding only provider, latitude and
 * longitude, and builds a new Location from those on read. Every other Location value is lost in a
 * round trip. Nulls map to JSON null in both directions.
 */
package com.zaldalin.fac.settings;

import android.location.Location;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Stores a history entry's Location as its provider and coordinates; the platform class itself
 * holds fields that Gson cannot read by reflection.
 */
class LocationTypeAdapter extends TypeAdapter<Location> {

	@Override
	public void write(JsonWriter out, Location location) throws IOException {
		if (location == null) {
			out.nullValue();
			return;
		}
		out.beginObject();
		out.name("provider").value(location.getProvider());
		out.name("latitude").value(location.getLatitude());
		out.name("longitude").value(location.getLongitude());
		out.endObject();
	}

	@Override
	public Location read(JsonReader in) throws IOException {
		// A JSON null is consumed and read back as a null Location.
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		String provider = null;
		// A missing coordinate stays 0.
		double latitude = 0, longitude = 0;
		in.beginObject();
		while (in.hasNext()) {
			String name = in.nextName();
			// A null provider fails this test and falls through to skipValue, which leaves the
			// provider null.
			if (name.equals("provider") && in.peek() != JsonToken.NULL) {
				provider = in.nextString();
			} else if (name.equals("latitude")) {
				latitude = in.nextDouble();
			} else if (name.equals("longitude")) {
				longitude = in.nextDouble();
			} else {
				// Unknown keys are skipped, so extra fields in stored JSON do not stop the read.
				in.skipValue();
			}
		}
		in.endObject();
		// For example, provider gps with latitude 1.5 and no longitude gives a gps Location at
		// 1.5, 0.
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}
}
