/*
 * Checks Master's list of apps against the local SiteServer. It checks the order of names, that
 * tapping a row starts SplashActivity with that app's URL, and that names read before a parsing
 * error stay listed.
 */
package net.galribex.com.superapp_v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import appsite.SiteServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MasterTest {
    Master master;

    @Before
    public void startMaster() throws Exception {
        SiteServer.start();
        // Runs AsyncTask background work inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        master = Robolectric.buildActivity(Master.class).setup().get();
        // Idling the main looper delivers onPostExecute, so the list is filled before any test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<Object> shown() {
        ListAdapter adapter = master.lst_all.getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i));
        return names;
    }

    @Test
    public void listsTheSiteAppsInOrder() {
        // Expects the names in the order the site answer gives them.
        assertEquals(Arrays.asList("Kitchen", "Garden", "Workshop"), shown());
    }

    @Test
    public void tapOnRowOpensSplashWithThatAppsUrl() {
        master.lst_all.performItemClick(null, 1, 1);
        Intent next = shadowOf(master).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The expected URL keeps its leading space.
        assertEquals(" http://www.appsite.example/superapp/jsonfile.php?cat=12", next.getStringExtra("url"));
    }

    @Test
    public void brokenAnswerKeepsTheNamesReadBeforeTheError() {
        // The second entry has no app_name, yet "Mill" from the first is expected to stay listed.
        master.processFinish("{\"deals\":[{\"app_name\":\"Mill\",\"App_id\":\"3\"},{\"App_id\":\"4\"}]}");
        assertEquals(Arrays.asList("Kitchen", "Garden", "Workshop", "Mill"), shown());
    }
}
