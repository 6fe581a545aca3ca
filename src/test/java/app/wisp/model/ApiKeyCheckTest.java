package app.wisp.model;

import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zaldalin.fac.connect.LccLibraryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ApiKeyCheckTest {

	@Test
	public void libraryRefusesKeysItDoesNotHold() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		assertNull(LccLibraryProvider.getClient(context));
		for (String key : new String[] {"", "not-a-key"}) {
			try {
				new WelrolioLibrary(key, context);
				throw new AssertionError("key accepted: " + key);
			} catch (ParseException2 expected) {
			}
		}
	}
}
