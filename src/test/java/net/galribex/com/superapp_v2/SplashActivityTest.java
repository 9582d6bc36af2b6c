/*
 * Drives SplashActivity against the local SiteServer. open builds the activity with a "url" extra
 * and idles the main looper so processFinish has filled the list. rows and texts then render each
 * adapter position to read what the user would see. The tests cover listing, searching, favorites,
 * replacement by another app's topics, broken answers, and how createDataBase treats an existing
 * database.
 */
package net.galribex.com.superapp_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import appsite.SiteServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The leading space matches the URL that Master puts in the extra.
     */
    static final String SITE = " http://www.appsite.example/superapp/jsonfile.php?cat=";

    @Before
    public void startSite() throws Exception {
        SiteServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SplashActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("url", url);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    static List<View> rows(SplashActivity splash) {
        List<View> rows = new ArrayList<>();
        // Passing a null convert view makes getView build a fresh row for each item.
        for (int i = 0; i < splash.adapter.getCount(); i++) rows.add(splash.adapter.getView(i, null, splash.lst_topic));
        return rows;
    }

    static List<String> texts(SplashActivity splash, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(splash)) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    @Test
    public void listsTheAppsTitlesAndTrimmedDetails() {
        SplashActivity splash = open(SITE + "7");
        assertEquals(Arrays.asList("Bread", "Tea", "Toast"), texts(splash, R.id.textname));
        assertEquals(Arrays.asList("Flour, water and salt, baked.", "Leaves steeped in hot water.",
                "Bread browned on both sides."), texts(splash, R.id.txtdec));
    }

    @Test
    public void searchListsMatchingTitlesInSecondRowsAndEmptyListsAllAgain() {
        SplashActivity splash = open(SITE + "7");
        // Setting the text fires afterTextChanged, and so ShowList. "ea" matches Bread and Tea but
        // not Toast.
        splash.txt_search.setText("ea");
        assertEquals(Arrays.asList("Bread", "Tea"), texts(splash, R.id.textname));
        // Search rows use a vertical layout and full-list rows a horizontal one, which tells the
        // two row layouts apart.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) rows(splash).get(0)).getOrientation());
        splash.txt_search.setText("");
        assertEquals(Arrays.asList("Bread", "Tea", "Toast"), texts(splash, R.id.textname));
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) rows(splash).get(0)).getOrientation());
    }

    @Test
    public void tapMarksTheTopicFavorite() {
        SplashActivity splash = open(SITE + "7");
        // Position 1 is Tea, the second topic.
        splash.lst_topic.performItemClick(null, 1, 1);
        List<View> rows = rows(splash);
        // The favorite row gets a grey box background, while an unmarked row has none.
        assertEquals(Color.parseColor("#b3b3b3"), ((ColorDrawable) rows.get(1).findViewById(R.id.box).getBackground()).getColor());
        assertNull(rows.get(0).findViewById(R.id.box).getBackground());
        // The database row itself is updated, not just the view.
        assertEquals("1", ((Listitem) splash.myDbHelper.getAllrecord().get(1)).getfav());
    }

    @Test
    public void anotherAppsTopicsReplaceTheStoredOnesAndAreCounted() {
        // The first open fills the database with cat 7's three topics. The second open's Clear_db
        // leaves only the one from cat 12.
        open(SITE + "7");
        SplashActivity splash = open(SITE + "12");
        assertEquals(Arrays.asList("Roses"), texts(splash, R.id.textname));
        assertEquals(1, splash.myDbHelper.getProfilesCount());
    }

    @Test
    public void brokenAnswerLeavesTheStoredTopicsListed() {
        SplashActivity splash = open(SITE + "7");
        // Non-JSON text throws in ReadFromJSON before anything is cleared, and ShowList still
        // lists the stored rows.
        splash.processFinish("<html>down</html>");
        assertEquals(Arrays.asList("Bread", "Tea", "Toast"), texts(splash, R.id.textname));
    }

    @Test
    public void createDataBaseCopiesTheAssetAndLeavesAnExistingOneAlone() throws Exception {
        DataBaseHelper first = new DataBaseHelper(RuntimeEnvironment.getApplication());
        first.createDataBase();
        first.openDataBase();
        // A freshly created database starts with no topics.
        assertEquals(0, first.getProfilesCount());
        first.addRow(new Listitem("Kept", "", "", null));
        first.close();
        DataBaseHelper second = new DataBaseHelper(RuntimeEnvironment.getApplication());
        second.createDataBase();
        // The row added through the first helper is still there, so the second createDataBase did
        // not overwrite the existing database.
        assertEquals(1, second.getProfilesCount());
    }
}
