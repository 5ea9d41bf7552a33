/*
 * Robolectric tests of the two messages screens against a local JDK HttpServer that serves fixed
 * HTML by request path. Unknown paths get a 404 with an empty body, and the screens are then
 * expected to show four sample rows. open waits for each screen's background fetch by polling the
 * RecyclerView adapter while idling the main looper. The other tests check the parsed rows, the
 * "Just Now" time label, paging through the "pageno" extra, the back and refresh buttons, and that
 * a loaded interstitial is shown once. LoadShowClass.mInterstitialAd is static, so @Before clears
 * it to keep one test's ad from leaking into the next.
 */
package usa.phone.numbers.temporary.numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Keyed by request path. US pages are table rows of three cells: sender, time and text. The
     * VIP page has one message div whose text must lose the copied-from lead and the hidden span
     * digit, leaving " Your code is 4242". It also has a second div whose class carries an extra
     * token and is expected to yield no row, which gives a count of 1.
     */
    private static final Map<String, String> PAGES =
            Map.of(
                    "/us",
                    "<table><tr><td>+15550001</td><td>0 minutes ago</td><td>Code 111</td></tr>"
                            + "<tr><td>Bank</td><td>5 minutes ago</td><td>Code 222</td></tr></table>",
                    "/us/2",
                    "<table><tr><td>Page2</td><td>1 hour ago</td><td>Code 333</td></tr></table>",
                    "/vip",
                    "<div class='row border-bottom table-hover bg-messages'>"
                            + "<div class='col-xs-0 col-md-2 mobile_hide'>+15550002</div>"
                            + "<div class='col-xs-12 col-md-8'>This SMS was copied from"
                            + " www.RECEIVESMS.co ---> You can find the original SMS on"
                            + " www.RECEIVESMS.co - - Your code is <span style=\"display:none;\">9</span>4242"
                            + "</div></div><div class='row border-bottom table-hover bg-messages"
                            + " x'>not a message</div>");
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Without this reset, an ad left over from an earlier test would make the first assertion
        // of the ad test fail.
        LoadShowClass.mInterstitialAd = null;
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(
                "/",
                exchange -> {
                    String page = PAGES.get(exchange.getRequestURI().getPath());
                    // Missing paths answer 404 with zero bytes, which drives the screens onto
                    // their sample rows.
                    byte[] body = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "text/html");
                    exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
                    exchange.getResponseBody().write(body);
                    exchange.close();
                });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Opens a screen, waits for its background fetch, then lets the rows lay out. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // setup() starts the fetch, and the loop polls up to 1000 times at 10 ms, about 10 s,
        // running posted main-thread work until an adapter appears. The last idle lets rows lay
        // out. If no adapter ever appears, the method still returns, and count then fails on the
        // null adapter.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        for (int i = 0; i < 1000 && rv.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * row is a laid-out child index, so it only works for rows on screen after open's final idle.
     */
    private static String text(Activity screen, int row, int id) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int count(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    /**
     * Only the US intent carries "no", which the screen shows in nameno.
     */
    private Intent us(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), USVerificationActivity.class)
                .putExtra("url", base + path)
                .putExtra("no", "+12025550111");
    }

    private Intent vip(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), VerificationSecondActivity.class)
                .putExtra("url", base + path);
    }

    /**
     * Counts every dialog shown so far in the test whose message is exactly "Ad". The cast assumes
     * each shown dialog is an AlertDialog.
     */
    private static int adsShown() {
        int ads = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if ("Ad".equals(shadowOf((AlertDialog) d).getMessage().toString())) ads++;
        }
        return ads;
    }

    @Test
    public void usScreenShowsServedRowsAndPages() throws Exception {
        USVerificationActivity page1 = open(USVerificationActivity.class, us("/us"));
        // The loading dialog was shown and then dismissed once the rows arrived.
        assertTrue(ShadowDialog.getShownDialogs().contains(page1.dialog));
        assertFalse(page1.dialog.isShowing());
        assertEquals("+12025550111", page1.nameno.getText().toString());
        assertEquals(2, count(page1));
        assertEquals("+15550001", text(page1, 0, R.id.region_title));
        assertEquals("Code 111", text(page1, 0, R.id.region_counter));
        // A time of "0 minutes ago" is shown as "Just Now", while other times pass through as
        // served.
        assertEquals("Just Now", text(page1, 0, R.id.time_ago));
        assertEquals("5 minutes ago", text(page1, 1, R.id.time_ago));

        // Next finishes this screen and restarts it with pageno 2. Page 2 then shows the row
        // served at /us/2 and keeps the number.
        page1.nextpage.performClick();
        assertTrue(page1.isFinishing());
        Intent next = shadowOf(page1).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("pageno", 0));
        USVerificationActivity page2 = open(USVerificationActivity.class, next);
        assertEquals("Page2", text(page2, 0, R.id.region_title));
        assertEquals("+12025550111", page2.nameno.getText().toString());

        // Back finishes page 2. Refresh restarts at pageno 1 with the original /us address.
        page2.back.performClick();
        assertTrue(page2.isFinishing());
        page2.refres.performClick();
        Intent again = shadowOf(page2).getNextStartedActivity();
        assertEquals(1, again.getIntExtra("pageno", 0));
        assertEquals(base + "/us", again.getStringExtra("url"));
    }

    @Test
    public void usScreenShowsSamplesWhenThePageFails() throws Exception {
        // A 404 gives four sample rows. timeagoarray keeps their labels, with index 3 holding "3
        // minute ago".
        USVerificationActivity screen = open(USVerificationActivity.class, us("/missing"));
        assertEquals(4, count(screen));
        assertEquals("+12025550101", text(screen, 0, R.id.region_title));
        assertEquals("1 minute ago", text(screen, 0, R.id.time_ago));
        assertEquals("3 minute ago", screen.timeagoarray.get(3));
    }

    @Test
    public void vipScreenShowsMessageTextAndRefreshes() throws Exception {
        VerificationSecondActivity screen = open(VerificationSecondActivity.class, vip("/vip"));
        assertFalse(screen.dialog.isShowing());
        assertEquals(1, count(screen));
        assertEquals("+15550002", text(screen, 0, R.id.region_title));
        assertEquals(" Your code is 4242", text(screen, 0, R.id.region_counter));

        // Refresh finishes the VIP screen and restarts it with the same address.
        screen.refres.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(base + "/vip", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void vipScreenShowsSamplesWhenThePageFails() throws Exception {
        VerificationSecondActivity screen = open(VerificationSecondActivity.class, vip("/missing"));
        assertEquals(4, count(screen));
        assertEquals("+12025550101", text(screen, 0, R.id.region_title));
    }

    @Test
    public void loadedInterstitialShowsOnceWhenAScreenOpens() throws Exception {
        // With no ad loaded, opening a screen shows none and does not fail.
        open(VerificationSecondActivity.class, vip("/vip"));
        assertEquals(0, adsShown());

        // The ad is read right after Load, so the load has completed before Load returns here.
        // Opening the US screen shows it once, clears it and loads a fresh one, hence
        // assertNotSame.
        LoadShowClass.Load(RuntimeEnvironment.getApplication());
        InterstitialAd loaded = LoadShowClass.mInterstitialAd;
        open(USVerificationActivity.class, us("/us"));
        assertEquals(1, adsShown());
        assertNotSame(loaded, LoadShowClass.mInterstitialAd);
    }
}
