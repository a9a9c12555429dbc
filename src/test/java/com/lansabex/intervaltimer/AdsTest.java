/*
 * Robolectric tests of the banner, the interstitials and the remove-ads screen, each driving the
 * app through a fresh AppHost. Time passes only through the host, so ad timing is checked at fixed
 * points of a workout run. Purchase results come from the billing classes on the test classpath,
 * and AdsPurchaseStore shows whether the flag was stored.
 */
package com.lansabex.intervaltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.resource.AdsPurchaseStore;

/** Ads on the main screen, and the remove-ads screen, on the ads and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AdsTest {

    /**
     * Each test gets its own host, whose constructor resets the app's static state.
     */
    private final AppHost host = new AppHost();

    @Test
    public void bannerSlidesAwayInARunAndAnInterstitialFollowsEachStop() throws Exception {
        // Prep 0, cool-down 0, one round of a 2-second "Run" interval, so a started run ends after
        // 2 seconds.
        AppHost.storeWorkout("Legs", 0, 0, 1, "Run", 2);
        Activity main = host.launch();
        ViewGroup container = main.findViewById(R.id.ad_view_container);
        View banner = container.getChildAt(0);
        // Only the banner's "Ad" text is visible in the container before a run.
        assertEquals("Ad\n", AppHost.visibleTexts(container));

        main.findViewById(R.id.start_button).performClick();
        host.advance(Duration.ofSeconds(1));
        assertTrue(banner.getHeight() > 0);
        // One second into the run the banner's translation equals its height, so it sits fully
        // below its normal place.
        assertEquals(banner.getHeight(), banner.getTranslationY(), 0f);

        // Three more seconds pass the 2-second end of the run: the banner is back and exactly one
        // dialog has been shown.
        host.advance(Duration.ofSeconds(3));
        assertEquals(0f, banner.getTranslationY(), 0f);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog first = ShadowDialog.getLatestDialog();
        click(first.getWindow().getDecorView(), "Close");
        assertFalse(first.isShowing());

        // The pause and restart buttons take taps again only after their real-time gates open.
        host.waitForTapGates();
        main.findViewById(R.id.start_button).performClick();
        host.settle();
        main.findViewById(R.id.restart_button).performClick();
        host.settle();
        // Starting and then restarting counts as another stop, so a second dialog is shown and is
        // open.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTurnedScreenShowsTheBannerAgain() throws Exception {
        // Recreation saves the state, destroys the activity and builds it again.
        Activity main = host.recreate(host.launch());
        assertEquals("Ad\n", AppHost.visibleTexts(main.findViewById(R.id.ad_view_container)));
    }

    @Test
    public void removeAdsScreenOffersThePurchaseButNothingIsPaid() throws Exception {
        Activity screen = openRemoveAds(host.launch());
        Button buy = screen.findViewById(R.id.remove_ads_purchase_button);
        assertEquals("Remove ads\nRemove all ads from the app with a one-time purchase.\n$1.99\nBuy\nReady to buy.\nRestore purchase\n",
                AppHost.visibleTexts(screen.getWindow().getDecorView()));
        // The expected tint of the buy button.
        assertEquals(0xfff44336, buy.getBackgroundTintList().getDefaultColor());

        buy.performClick();
        host.settle();
        assertEquals("The purchase was cancelled.", status(screen));

        screen.findViewById(R.id.remove_ads_restore_button).performClick();
        host.settle();
        // Neither a cancelled purchase nor a failed restore sets the stored flag.
        assertEquals("No earlier purchase was found.", status(screen));
        assertFalse(AdsPurchaseStore.isAdsRemoved(screen));
    }

    @Test
    public void aPaidPurchaseRemovesBannerInterstitialsAndMenuItem() throws Exception {
        AppHost.storeWorkout("Legs", 0, 0, 1, "Run", 2);
        Activity main = host.launch();
        RemoveAdsActivity screen = (RemoveAdsActivity) openRemoveAds(main);

        // Once screen.q is handed a list with one "remove_ads" Purchase whose second argument is
        // 1, the screen is expected to show the purchased texts and to disable the buy button.
        screen.q(new d_2(0, ""), Collections.singletonList(new Purchase("remove_ads", 1, "token", false)));
        host.settle();
        assertTrue(AppHost.visibleTexts(screen.getWindow().getDecorView()).contains("Purchased\nAds removed\nThank you! Ads are removed.\n"));
        assertFalse(screen.findViewById(R.id.remove_ads_purchase_button).isEnabled());

        screen.finish();
        // Returning restarts and resumes the main screen. After that the banner container is
        // hidden and the toolbar has no "Remove ads" item.
        host.returnTo(main);
        assertFalse(main.findViewById(R.id.ad_view_container).isShown());
        assertFalse(AppHost.visibleTexts(main.findViewById(R.id.toolbar)).contains("Remove ads"));
        main.findViewById(R.id.start_button).performClick();
        host.advance(Duration.ofSeconds(4));
        // Four seconds cover the whole 2-second run, yet no dialog appears.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void onlyACompletedPurchaseOfTheProductRemovesAds() throws Exception {
        RemoveAdsActivity screen = (RemoveAdsActivity) openRemoveAds(host.launch());

        // A purchase of another product leaves the status at "Ready to buy.".
        screen.q(new d_2(0, ""), Collections.singletonList(new Purchase("other", 1, "t1", false)));
        host.settle();
        assertEquals("Ready to buy.", status(screen));

        // The right product with second argument 2 shows the pending status, and the flag stays
        // unset.
        screen.q(new d_2(0, ""), Collections.singletonList(new Purchase("remove_ads", 2, "t2", false)));
        host.settle();
        assertEquals("The purchase is pending.", status(screen));
        assertFalse(AdsPurchaseStore.isAdsRemoved(screen));
    }

    private Activity openRemoveAds(Activity main) throws Exception {
        // Clicking the menu item records the started intent; launching it builds the activity and
        // advances one second.
        shadowOf(main).clickMenuItem(R.id.menu_remove_ads);
        return host.launch(shadowOf(main).getNextStartedActivity());
    }

    private static String status(Activity screen) {
        return ((TextView) screen.findViewById(R.id.remove_ads_status)).getText().toString();
    }

    private void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text. If nothing matches,
        // get(0) throws and the test fails.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        host.settle();
    }
}
