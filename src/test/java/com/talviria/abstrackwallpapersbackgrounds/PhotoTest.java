/*
 * Robolectric tests of opening photos and of the interstitial helper. The first test taps cells,
 * checks the started intent, and builds the photo activity from it. The helper tests swap
 * AdController's static helper for a fake with a fixed state, so they must put the app's helper
 * back after each test. The receiver test sets the base class's static audio fields directly and
 * checks how broadcasts change them.
 */
package com.talviria.abstrackwallpapersbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /**
     * Captured when the test instance is created, before any test swaps in a fake.
     */
    private final InterstitialHelperBase appHelper = AdController.interstitialHelper;

    @After
    public void restoreHelper() {
        // The field is static, so without this a fake helper would leak into later tests.
        AdController.interstitialHelper = appHelper;
    }

    @Test
    public void tappingACellOpensItsFullPhoto() throws Exception {
        Activity grid = Grid.start();
        String[] photos = grid.getResources().getStringArray(R.array.Gallery195222_photo_files);
        // Position 1 first, then 0, so a wrong or defaulted index_position cannot pass by chance.
        for (int position : new int[] {1, 0}) {
            Grid.cell(grid, position).itemView.performClick();
            // The click is handled synchronously: the started intent is already recorded.
            Intent intent = shadowOf(grid).getNextStartedActivity();
            assertEquals(Gallery195222_Content.class.getName(), intent.getComponent().getClassName());
            assertEquals(position, intent.getIntExtra("index_position", -1));
            // FLAG_ACTIVITY_CLEAR_TOP must be set on the intent the grid starts.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

            Activity content = Robolectric.buildActivity(Gallery195222_Content.class, intent).setup().get();
            assertEquals(grid.getString(R.string.Gallery195222_activity_title), content.getTitle().toString());
            ImageView photo = content.findViewById(R.id.photo);
            // The full photo is compared with an unsampled decode, so it must fit TextureLimits
            // too.
            assertTrue(Grid.decodeAsset(grid, Grid.FOLDER + photos[position]).sameAs(Grid.awaitImage(photo)));
        }
    }

    /** An ad network whose ad is showing or not, in a given state, counting the loads asked for. */
    static final class FakeHelper extends InterstitialHelperBase {
        /**
         * Fixes which InterstitialState the base class reads.
         */
        final int state;
        /**
         * Whether an ad counts as showing, which the test expects show() to return.
         */
        final boolean showing;
        /**
         * Counts load() calls, so the test can check that the next ad is requested.
         */
        int loads;

        FakeHelper(int state, boolean showing) {
            this.state = state;
            this.showing = showing;
        }

        @Override protected void load() { loads++; }
        @Override protected int getState() { return state; }
        @Override protected boolean isShowing() { return showing; }
        @Override protected boolean isLoaded() { return true; }
        @Override protected boolean checkActivity(Activity showForActivity) { return true; }
        @Override protected boolean checkReady() { return true; }
    }

    static final class Counter implements Runnable {
        int runs;

        @Override public void run() { runs++; }
    }

    /** Runs of the action: at show, after a failure, after the first and second close. */
    private static int[] runs(int state, boolean showing) {
        FakeHelper helper = new FakeHelper(state, showing);
        AdController.interstitialHelper = helper;
        Counter action = new Counter();
        int[] runs = new int[4];
        // show() returns whether an ad is showing, here exactly the fake's value.
        assertEquals(showing, helper.show(action));
        runs[0] = action.runs;
        helper.onAdFailed();
        runs[1] = action.runs;
        helper.onAdClosed();
        runs[2] = action.runs;
        helper.onAdClosed();
        runs[3] = action.runs;
        // At least three loads over one show, one failure and two closes, so a new ad is requested
        // as these events happen.
        assertTrue("the next ad is asked for", helper.loads >= 3);
        return runs;
    }

    @Test
    public void interstitialRunsThePendingActionOnceWhenItsStateSays() {
        assertEquals("[1, 1, 1, 1]", java.util.Arrays.toString(runs(InterstitialState.RUN_BEFORE_SHOW, true)));
        assertEquals("[1, 1, 1, 1]", java.util.Arrays.toString(runs(InterstitialState.RUN_AFTER_SHOW, true)));
        // The action waits for the first close and runs once; the failure before it does not
        // trigger it, and the second close does not repeat it.
        assertEquals("[0, 0, 1, 1]", java.util.Arrays.toString(runs(InterstitialState.RUN_ON_CLOSE, true)));
        // The failure runs the action, and the closes after it do not run it again.
        assertEquals("[0, 1, 1, 1]", java.util.Arrays.toString(runs(InterstitialState.RUN_ON_CLOSE_OR_FAIL, true)));
        // With no ad showing the action runs at once, whatever the state.
        assertEquals("[1, 1, 1, 1]", java.util.Arrays.toString(runs(InterstitialState.RUN_ON_CLOSE, false)));
        // The app's own helper never has an ad.
        assertFalse(appHelper.show(new Counter()));
    }

    @Test
    public void audioReceiverKeepsOnePausedItemWhileOneIsAwaited() {
        // The receiver is driven directly with onReceive, without registering it.
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem kept = new AudioItem();
        InterstitialHelperBase.waitingForItem = true;
        InterstitialHelperBase.pendingAudioItem = kept;

        // Playing leaves the waiting flag and the kept item alone.
        receiver.onReceive(RuntimeEnvironment.getApplication(), state(AudioService.AudioState.Playing));
        assertTrue(InterstitialHelperBase.waitingForItem);
        assertSame(kept, InterstitialHelperBase.pendingAudioItem);

        // Paused while an item is awaited ends the wait and drops the kept item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), state(AudioService.AudioState.Paused));
        assertFalse(InterstitialHelperBase.waitingForItem);
        assertNull(InterstitialHelperBase.pendingAudioItem);

        InterstitialHelperBase.pendingAudioItem = kept;
        // With no item awaited, Paused leaves the item in place.
        receiver.onReceive(RuntimeEnvironment.getApplication(), state(AudioService.AudioState.Paused));
        assertSame(kept, InterstitialHelperBase.pendingAudioItem);
    }

    private static Intent state(AudioService.AudioState state) {
        // Carries the state by its enum name, as the receiver reads it.
        return new Intent("").putExtra("", state.name());
    }
}
