/*
 * Round-trips values through the app's preference helpers under Robolectric, which starts each
 * test with a fresh application and empty stores. Each test writes through a helper and reads back
 * through the same helper; the operation stamp is instead read straight from its SharedPreferences
 * file.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's preference stores over the framework's SharedPrefsHelper and plain SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void appPrefsKeepIntsAndOneCounterPerTag() {
        Application app = RuntimeEnvironment.getApplication();
        // An unset key gives back the default passed in.
        assertEquals(7, AppPrefs.getPrefInt(app, "k", 7));
        AppPrefs.putPrefInt(app, "k", 3);
        assertEquals(3, AppPrefs.getPrefInt(app, "k", 7));
        AppPrefs.recordOperation(app);
        // recordOperation stores a positive timestamp under at_op in the ATAT file.
        assertTrue(app.getSharedPreferences("ATAT", 0).getLong("at_op", 0) > 0);
        // getCounter returns one shared object per tag and separate objects for different tags.
        assertSame(AppPrefs.getCounter(app, "a"), AppPrefs.getCounter(app, "a"));
        assertNotSame(AppPrefs.getCounter(app, "a"), AppPrefs.getCounter(app, "b"));
    }

    @Test
    public void newsPrefsRoundTrip() {
        assertFalse(NewsPrefs.getHadSetWidget());
        NewsPrefs.setHadSetWidget(true);
        NewsPrefs.setNewsDataLastTime(42L);
        NewsPrefs.setNewsData("{}");
        assertTrue(NewsPrefs.getHadSetWidget());
        assertEquals(42L, NewsPrefs.getNewsDataLastTime());
        assertEquals("{}", NewsPrefs.getNewsData());
    }

    @Test
    public void gatesReadWhatWasSaved() {
        // The gate reads as enabled before anything has been saved.
        assertTrue(AppPrefs2.isEnabled());
        AppPrefs2.saveValue("b");
        AppPrefs2.saveCachedFlag(false);
        assertEquals("b", AppPrefs2.getValue());
        assertFalse(AppPrefs2.getFlag());
        // Switching the gate off is reported as a change.
        AppPrefs2.setEnabled(false);
        assertTrue(AppPrefs2.isChanged());
        assertFalse(AppPrefs2.isEnabled());
        AppPrefs2.setEnabled(true);
    }
}
