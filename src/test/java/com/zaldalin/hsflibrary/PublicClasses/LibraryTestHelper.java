package com.zaldalin.hsflibrary.PublicClasses;

import android.content.Context;
import android.os.Build;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck.ConnectionCheck;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.keys.ApiKeyProvider;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Tests begin behind the library's API-key check (KeyLookup stays in force): the library object is
 * created without its constructor and given what the constructor sets around the check, with the
 * server key a stand-in accepts, then handed to the holder the app reads.
 */
public final class LibraryTestHelper {

    private LibraryTestHelper() {}

    /**
     * restartProcess runs first, so the singletons fetched below are new ones made with this
     * context rather than ones left by an earlier test.
     */
    public static HSFLibrary startBehindKeyCheck(Context context, String serverKey) throws Exception {
        restartProcess();
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // allocateInstance runs no constructor, so every field not set here stays null, 0 or
        // false.
        HSFLibrary library = (HSFLibrary) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, HSFLibrary.class);
        library.context = context;
        set(library, HSFLibrary.class, "connectionCheck", ConnectionCheck.getInstance(context));
        set(library, HSFLibrary.class, "apiVersion", Build.VERSION.SDK_INT);
        set(library, HSFLibrary.class, "pendingDownloads", new ArrayList<String>());
        ApiKeyProvider.getInstance().setKey(serverKey);
        MetaDatabaseHelper.getInstance(context).installIfMissing();
        MetaDatabaseHelper.getInstance(context).reattachDatasets();
        // Where the app's holder class is not on the test classpath, the library is only returned.
        try {
            set(null, Class.forName("com.zaldalin.fac.finder.HsfLibraryHolder"), "library", library);
        } catch (ClassNotFoundException notInTheBuildYet) {
        }
        return library;
    }

    /** Forgets the library's process-wide objects, as a new start of the app would. */
    public static void restartProcess() throws Exception {
        // Each class here needs a static field named instance; a missing class or field throws.
        String[] singletons = {"PrivateClasses.metadata.MetaDatabaseHelper", "PrivateClasses.query.SiteQueryBuilder",
                "PrivateClasses.HelperClasses.ConnectionCheck.ConnectionCheck", "PrivateClasses.HelperClasses.update.UpdateManager",
                "PrivateClasses.HelperClasses.update.state.UpdateFlag", "PrivateClasses.HelperClasses.keys.ApiKeyProvider",
                "PrivateClasses.HelperClasses.environment.EnvironmentManager"};
        for (String name : singletons) {
            set(null, Class.forName("com.zaldalin.hsflibrary." + name), "instance", null);
        }
        set(null, Class.forName("com.zaldalin.mapping.TownLookup"), "instance", null);
    }

    /**
     * A null target sets a static field; the field must be declared on type itself, not inherited.
     */
    private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
