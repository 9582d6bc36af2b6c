package net.galribex.com.superapp_v2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import appsite.SiteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (README): the stand-in site, then Master as the
 * launcher starts it; prints the apps that its list shows, taps the first and prints its topics.
 * Left out of the test run; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * No executor override here: the request runs on a real background thread, so the lists are
     * polled for.
     */
    @Test
    public void start() throws Exception {
        SiteServer.start();
        Master master = Robolectric.buildActivity(Master.class).setup().get();
        waitForList(master.lst_all);
        System.out.println("Apps: " + master.appNames);
        master.lst_all.performItemClick(null, 0, 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(master).getNextStartedActivity()).setup().get();
        waitForList(splash.lst_topic);
        for (int i = 0; i < splash.adapter.getCount(); i++) System.out.println("Topic: " + splash.adapter.getItem(i));
    }

    /**
     * Polls up to 200 times 50 ms, about 10 seconds, idling the main looper so onPostExecute can
     * run; returns quietly if the adapter stays null.
     */
    static void waitForList(ListView list) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
