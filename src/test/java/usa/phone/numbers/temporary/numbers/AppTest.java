/*
 * Robolectric tests of the launch flow and the main screen. The launcher intent must resolve to
 * the splash screen, which shows the title. After exactly 3000 ms the splash finishes and opens
 * the terms screen, or the main screen once terms are accepted. The terms screen needs its
 * checkbox ticked before acceptance goes through, and its policy link fires a view intent. The
 * main screen's rows must match their extras, and SwipePager moves pages only while swiping is on.
 * The tests rely on each test starting with terms not yet accepted, while an acceptance made
 * within one test carries into a later splash run in that same test.
 */
package usa.phone.numbers.temporary.numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Builds the splash with create() only and advances the main looper by hand. At 2999 ms
     * nothing has started and the splash is not finishing. One more millisecond makes it finish,
     * which pins the delay to 3000 ms. The returned intent is consumed from the shadow's queue.
     */
    private static Intent splashAfter3s() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherIntentStartsTheSplash() throws Exception {
        // Limiting the intent to the app's package makes the resolver pick this app's launcher
        // entry.
        Intent launch =
                new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage("usa.phone.numbers.temporary.numbers");
        ResolveInfo info =
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The class comes from the resolved activity name, so the test follows whatever the
        // manifest declares as launcher.
        Activity started =
                Robolectric.buildActivity(
                                Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                                launch)
                        .setup()
                        .get();
        assertTrue(started instanceof StartActivity);
        // The content root's first child must be a TextView holding the title.
        ViewGroup content = started.findViewById(android.R.id.content);
        assertEquals("Temporary Numbers", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void splashOpensTermsUntilAccepted() {
        assertEquals(TOSActivty.class.getName(), splashAfter3s().getComponent().getClassName());
    }

    @Test
    public void acceptNeedsTheBoxThenOpensMainAndSplashSkipsTerms() {
        TOSActivty terms = Robolectric.buildActivity(TOSActivty.class).setup().get();
        // Clicking accept with the box unticked shows a toast, starts nothing and leaves the
        // screen open.
        terms.yes.performClick();
        assertEquals("Please accept terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertFalse(terms.isFinishing());

        // performClick toggles the box, so this single click ticks it.
        terms.checkBox.performClick();
        terms.yes.performClick();
        assertEquals(
                ActivityMain.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());
        // A fresh splash in the same test now goes straight to main, which shows the acceptance
        // was kept.
        assertEquals(ActivityMain.class.getName(), splashAfter3s().getComponent().getClassName());
    }

    @Test
    public void policyLinkOpensItsAddress() {
        TOSActivty terms = Robolectric.buildActivity(TOSActivty.class).setup().get();
        terms.findViewById(R.id.read).performClick();
        Intent view = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://docs.google.com/document/d/"));
    }

    @Test
    public void mainListsNumbersAndOpensTheirScreens() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Idling lets the lists lay out. getChildAt only returns rows that have been laid out,
        // indexed by visible position.
        shadowOf(Looper.getMainLooper()).idle();
        ListView us = main.lists[0], vip = main.lists[1];
        assertEquals("+12025550112", ((TextView) us.getChildAt(1)).getText().toString());
        assertEquals("+12025550123", ((TextView) vip.getChildAt(2)).getText().toString());

        // Item 1 is the second US entry, so it carries the second URL and number.
        shadowOf(us).performItemClick(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(USVerificationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/us/12025550112", intent.getStringExtra("url"));
        assertEquals("+12025550112", intent.getStringExtra("no"));

        shadowOf(vip).performItemClick(2);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VerificationSecondActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/vip/12025550123", intent.getStringExtra("url"));
    }

    /**
     * Sends a left drag at mid-height: down 10 px from the right edge, two moves, then up at x =
     * 10. Event times advance 20 ms per step, and each event is recycled after dispatch.
     */
    private static void swipeLeft(SwipePager pager) {
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2, w = pager.getWidth();
        int[][] moves = {{MotionEvent.ACTION_DOWN, w - 10}, {MotionEvent.ACTION_MOVE, w / 2},
                {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 10}};
        for (int[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t += 20, m[0], m[1], y, 0);
            pager.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void swipePagesOnlyWhenSwipingIsOn() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwipePager pager = main.pager;
        // A down event checked directly against both handlers, with no dispatch.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        // With swiping off, both handlers return false and a full drag leaves page 0 showing.
        pager.setSwipeAble(false);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());

        // With swiping on, the same drag reaches page 1, the VIP list.
        pager.setSwipeAble(true);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
