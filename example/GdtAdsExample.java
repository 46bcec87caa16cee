// The Zeus SDK's part around the GDT plug-in: on an activity, a banner and a reward video are
// created, loaded and shown; the player watches the video to its end and closes it; what the
// plug-in reports back is printed. Run: mvn test -Dtest=GdtAdsExample

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.gdt.GdtBannerAd;
import com.zeus.ads.gdt.GdtVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GdtAdsExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK puts the banner's container on the activity's window.
        FrameLayout container = new FrameLayout(activity);
        activity.getWindowManager().addView(container, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

        GdtBannerAd banner = new GdtBannerAd(activity, "banner-pos");
        banner.setAdListener(printing(IBannerAdListener.class, "banner"));
        banner.show(activity, container, "main");

        GdtVideoAd video = new GdtVideoAd(activity, "video-pos");
        video.setAdListener(printing(IRewardVideoAdListener.class, "video"));
        video.load(printing(OnAdLoadListener.class, "video load"));
        shadowOf(getMainLooper()).idle();
        video.show(activity, "gift");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        banner.hide();
    }

    private static <T> T printing(Class<T> listener, String name) {
        return listener.cast(Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener},
                (proxy, method, args) -> {
                    System.out.println(name + " <- " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
    }
}
