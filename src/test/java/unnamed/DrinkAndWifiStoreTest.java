/*
 * Tests the drink counter's singleton store of the user's basic info and first-use flags, and the
 * comparator that orders Wi-Fi scan results by signal level.
 */
package unnamed;

import static org.junit.Assert.*;

import android.net.wifi.ScanResult;

import com.gmiles.drinkcounter.bean.BasicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The drink counter's basic-info store and the Wi-Fi scan order. */
@RunWith(RobolectricTestRunner.class)
public class DrinkAndWifiStoreTest {

    @Test
    public void basicInfoIsAbsentUntilSavedThenKeptWithTheFlags() {
        // Dropping the cached singleton gives a store with nothing saved yet, so every first-use
        // flag starts true.
        ReflectionHelpers.setStaticField(BasicInfoStore.class, "instance", null);
        BasicInfoStore store = BasicInfoStore.getInstance(RuntimeEnvironment.getApplication());
        assertNull(store.getBasicInfo());
        assertTrue(store.isFirstTime());
        assertTrue(store.isFirstGuide());

        BasicInfo info = new BasicInfo();
        info.setData(60, 1, 2000);
        store.saveBasicInfo(info);
        // After saving the info and marking the guide, both first-use flags read false.
        store.markGuideShown();
        store.saveInt("cups", 3);

        BasicInfo saved = store.getBasicInfo();
        assertEquals(Arrays.asList(60, 1, 2000), Arrays.asList(saved.getWeight(), saved.getGender(), saved.getSportsLevel()));
        assertFalse(store.isFirstTime());
        assertFalse(store.isFirstGuide());
        assertEquals(3, store.getInt("cups", 0));
        // A key never saved returns the default it was asked with.
        assertEquals(-1, store.getInt("glasses", -1));
    }

    @Test
    public void scanResultsSortStrongestFirst() {
        List<ScanResult> results = new ArrayList<>();
        for (int level : new int[]{-80, -40, -60}) {
            ScanResult result = new ScanResult();
            result.level = level;
            results.add(result);
        }
        // Higher levels, nearer zero, sort first, giving -40, -60, -80.
        Collections.sort(results, new ScanResultLevelComparator(null));
        assertEquals(Arrays.asList(-40, -60, -80), Arrays.asList(results.get(0).level, results.get(1).level, results.get(2).level));
    }
}
