/*
 * Checks StringResources against the generated R.string: every static field must hold the same int
 * as the R.string field of the same name, so strings fetched by those numbers resolve, and two
 * lookups confirm it.
 */
package com.zaldalin.fac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.cablevision.optimum.hsf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The code reads strings by the numbers in StringResources: each must be the id aapt gives its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringResourcesTest {

	@Test
	public void everyStringResourceIsTheAaptId() throws Exception {
		int count = 0;
		for (Field field : StringResources.class.getDeclaredFields()) {
			// Only static fields count; instance fields are skipped.
			if (!Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			// The field name is the assertion message, so a mismatch names its entry; a name
			// missing from R.string throws NoSuchFieldException.
			assertEquals(field.getName(), field.getInt(null), R.string.class.getField(field.getName()).getInt(null));
			count++;
		}
		// The count is fixed at 630, so adding or removing a field means changing this number.
		assertEquals(630, count);
	}

	@Test
	public void stringsResolveByNumber() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(app.getString(R.string.app_name), app.getString(StringResources.app_name));
		// With both arguments given, no % may be left in the formatted text.
		assertFalse(app.getString(StringResources.share_text_i_just_found, "Cafe", "App").contains("%"));
	}
}
