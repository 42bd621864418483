package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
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
        // the animation's asset name is hidden and the asset is not shipped: Lottie's default failure listener would throw
        LottieAnimationView animation = dialog.findViewById(R.id.lottie_view);
        animation.setFailureListener(error -> { });
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(dialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }
}
