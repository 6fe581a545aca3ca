/*
 * Checks that the app's resources have the form its code relies on, under a plain Application and
 * an AppTheme wrapper so theme attributes resolve. One test inflates every layout file under
 * src/main/res/layout, once with default qualifiers and once as an extra-large landscape device,
 * collecting failures into a list compared with "[]" so all of them are reported together. The
 * other reads choice arrays, float dimens, nested typed arrays, a plural and a drawable, and
 * checks their sizes, ranges and value types.
 */
package com.zaldalin.fac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.settings.ConnectionStatusMode;
import com.zaldalin.fac.settings.DistanceUnits;
import com.zaldalin.fac.settings.MapType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The resources the code reads: every layout inflates (phone and tablet variants), the choice lists
 * match their enums, the float dimens read as floats and the nested arrays hold what their readers
 * take.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

	/**
	 * A new themed wrapper per call, so a call made after setQualifiers works with the changed
	 * configuration.
	 */
	private static Context context() {
		return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
	}

	/** The app's own layouts (R.layout also holds the support library's). */
	private static List<String> inflateAll() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(context());
		List<String> failed = new ArrayList<String>();
		// The path is relative to the working directory, so the test must run from the module
		// root; list returns null for a missing directory and the length check then throws
		// NullPointerException.
		String[] names = new File("src/main/res/layout").list();
		// Requiring more than 60 files keeps a wrong or empty directory from passing with nothing
		// inflated.
		assertTrue(names.length > 60);
		for (String name : names) {
			// main.xml becomes main; replace drops every ".xml" in the name, not only the suffix.
			name = name.replace(".xml", "");
			try {
				// The id is read from R.layout by field name, so a file with no such field throws
				// NoSuchFieldException and fails at once; the FrameLayout gives layout params
				// without attaching the view.
				inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context()), false);
			} catch (InflateException e) {
				failed.add(name + ": " + e.getMessage());
			}
		}
		return failed;
	}

	@Test
	public void everyLayoutInflates() throws Exception {
		assertEquals("[]", inflateAll().toString());
		// The leading plus adds xlarge and land to the current qualifiers, so the second pass
		// picks the tablet and landscape variants.
		RuntimeEnvironment.setQualifiers("+xlarge-land");
		assertEquals("[]", inflateAll().toString());
		// tablets get their own bottom buttons (BottomButtonsFragment binds them when isTablet)
		assertNotNull(LayoutInflater.from(context()).inflate(R.layout.base_bottom_buttons_layout, null)
				.findViewById(R.id.item_list_expand_button));
	}

	@Test
	public void valuesHaveTheShapesTheirReadersExpect() {
		Resources res = context().getResources();
		// Each choice list must have exactly one entry per constant of its enum.
		assertEquals(MapType.values().length, res.getStringArray(R.array.mapTypeArray).length);
		assertEquals(DistanceUnits.values().length, res.getStringArray(R.array.unitsArray).length);
		assertEquals(ConnectionStatusMode.values().length, res.getStringArray(R.array.connectIndTypeArray).length);

		TypedValue value = new TypedValue();
		// resolveRefs true follows references to the final value, and getFloat reads it as a raw
		// float rather than a dimension; the minimum zoom must exceed 1 and the maximum must
		// exceed the minimum.
		res.getValue(R.dimen.min_zoom_for_text_search, value, true);
		float minZoom = value.getFloat();
		res.getValue(R.dimen.max_zoom, value, true);
		assertTrue(minZoom > 1 && value.getFloat() > minZoom);
		res.getValue(R.dimen.ground_overlay_transparency, value, true);
		assertTrue(value.getFloat() > 0 && value.getFloat() < 1);

		// The first item of feature_versions is itself an array: its item 0 is an int of at least
		// 1, and each later item is an array of two strings followed by a drawable.
		TypedArray versions = res.obtainTypedArray(R.array.feature_versions);
		TypedArray features = res.obtainTypedArray(versions.peekValue(0).resourceId);
		assertTrue(features.getInt(0, -1) >= 1);
		for (int i = 1; i < features.length(); i++) {
			TypedArray feature = res.obtainTypedArray(features.peekValue(i).resourceId);
			assertEquals(TypedValue.TYPE_STRING, feature.peekValue(0).type);
			assertEquals(TypedValue.TYPE_STRING, feature.peekValue(1).type);
			assertNotNull(feature.getDrawable(2));
		}

		// Quantity 25 with the argument 25 must format to exactly "25".
		assertEquals("25", res.getQuantityString(R.plurals.count_points, 25, 25));
		assertNotNull(BitmapFactory.decodeResource(res, R.drawable.map_icon_5000_featured));
	}
}
