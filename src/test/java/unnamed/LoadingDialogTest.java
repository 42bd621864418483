/*
 * Checks that LoadingDialog, shown over a started MainActivity, closes itself on a timer. The main
 * looper is advanced 4.9 s, when the dialog must still show, and then 0.2 s more, which crosses
 * the five-second mark.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void loadingOverlayDismissesItselfAfterFiveSeconds() {
        LoadingDialog dialog = new LoadingDialog(Robolectric.setupActivity(MainActivity.class));
        dialog.show();
        // The paused Robolectric looper runs delayed messages only when idled, so time moves only
        // here.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(dialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }
}
