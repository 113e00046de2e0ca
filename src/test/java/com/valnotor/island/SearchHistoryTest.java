/*
 * Opens SearchActivity under Robolectric and drives its search button, its history chips in a
 * FlowLayout and its delete-all control. searchFor types a keyword, taps search, idles the main
 * looper and checks that SearchResultActivity was started with that keyword as search_key; the
 * test then reads the chips back in order. The server starts first because typing into the box
 * asks it for suggestions.
 */
package com.valnotor.island;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import com.valnotor.island.ui.activity.SearchActivity;
import com.valnotor.island.ui.activity.SearchResultActivity;
import com.valnotor.island.ui.widget.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The search screen's history chips. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private SearchActivity search;
    private FlowLayout chips;

    @Before
    public void setUp() {
        StandIn.server(); // typing asks the server for name suggestions
        TestAppState.reset();
        Application app = RuntimeEnvironment.getApplication();
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        chips = search.findViewById(R.id.search_history);
    }

    @After
    public void tearDown() {
        TestAppState.reset();
    }

    private Intent searchFor(String key) {
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(key, false);
        search.findViewById(R.id.search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(key, result.getStringExtra("search_key"));
        return result;
    }

    private String chip(int i) {
        return ((TextView) chips.getChildAt(i)).getText().toString();
    }

    @Test
    public void historyKeepsEachKeywordOnceNewestTwentyFirst() {
        // A search with an empty box adds no chip and starts no screen.
        search.findViewById(R.id.search_btn).performClick(); // the box still empty
        assertEquals(0, chips.getChildCount());
        assertNull(shadowOf(search).getNextStartedActivity());
        searchFor("k0");
        searchFor("k0");
        assertEquals(1, chips.getChildCount());
        // With k0, 22 distinct keywords are searched; only 20 chips stay, newest first, so k21 is
        // chip 0, k2 is chip 19, and k1 and k0 are dropped.
        for (int i = 1; i <= 21; i++) {
            searchFor("k" + i);
        }
        assertEquals(20, chips.getChildCount());
        assertEquals("k21", chip(0));
        assertEquals("k2", chip(19));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a layout pass
        // After layout the first two chips share a row while chip 19 sits lower, so the chips wrap
        // into rows.
        assertEquals(chips.getChildAt(0).getTop(), chips.getChildAt(1).getTop());
        assertTrue(chips.getChildAt(19).getTop() > chips.getChildAt(0).getTop()); // wrapped into rows

        // Counting down from k21 at chip 0, chip 3 holds k18, and tapping it searches for that
        // keyword again.
        chips.getChildAt(3).performClick();
        assertEquals("k18", shadowOf(search).getNextStartedActivity().getStringExtra("search_key"));

        search.findViewById(R.id.tv_deleteAll).performClick();
        assertEquals(0, chips.getChildCount());
    }
}
