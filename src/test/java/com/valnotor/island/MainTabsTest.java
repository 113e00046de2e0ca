/*
 * Robolectric tests that drive MainActivity's four tabs, the mine tab's counters and song lists,
 * and the account tab's login, profile and logout flows. Each test resets TestAppState before and
 * after, may seed AppData or saved login data, and then builds MainActivity with main(). Screens
 * that a click opens are checked through next(), which asserts the started activity's class and
 * returns a parcelled copy of its intent. Tests build the next activity from that copy, so it only
 * sees what survives a real launch.
 */
package com.valnotor.island;

import static com.valnotor.island.TestAppState.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.valnotor.island.data.AppData;
import com.valnotor.island.data.AppDataModel;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.ui.activity.LoginActivity;
import com.valnotor.island.ui.activity.MainActivity;
import com.valnotor.island.ui.activity.MusicBaseListActivity;
import com.valnotor.island.ui.activity.SearchActivity;
import com.valnotor.island.ui.activity.SettingActivity;
import com.valnotor.island.ui.activity.UserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's tabs, the mine tab's lists, the account tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.server(); // the home tab loads its data from the stand-in server
        // Reset before any screen is built, so no test sees data stored by an earlier one.
        TestAppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestAppState.reset();
    }

    private MainActivity main() {
        // setup() takes the activity through create, start and resume, and the idle runs whatever
        // those steps posted to the main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Idles first so a startActivity posted by the click has happened; without it
        // getNextStartedActivity would find nothing and the next line would fail.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        // the OS hands the next screen a parcelled copy, not the app's own list objects
        Parcel p = Parcel.obtain();
        try {
            i.writeToParcel(p, 0);
            // Rewinds so createFromParcel reads from the start of what was just written.
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    @Test
    public void tabsSwitchPagesTitlesAndSearchBox() {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        View search = main.findViewById(R.id.search_text);
        View title = main.findViewById(R.id.top_title);
        // The home tab starts with the search box shown and the title hidden.
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, title.getVisibility());

        main.findViewById(R.id.aty_main_radio_video).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.main_video), text(main, R.id.top_title));
        assertEquals(View.GONE, search.getVisibility());

        // Changing the page directly must also move the radio check and the title, not only clicks
        // on the radio buttons.
        pager.setCurrentItem(2); // a swipe
        assertTrue(((RadioButton) main.findViewById(R.id.aty_main_radio_me)).isChecked());
        assertEquals("我的音乐", text(main, R.id.top_title));

        main.findViewById(R.id.aty_main_radio_account).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(main.getString(R.string.main_account), text(main, R.id.top_title));

        main.findViewById(R.id.aty_main_radio_foot).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        next(main, SearchActivity.class);

        // Back on the main screen is consumed: the task moves to the back and the activity is not
        // finished.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void mineTabCountsListsAndDelete() {
        // Seeds two downloads, one song in group "20" and three history entries, so the counters
        // must read 2, 1 and 3.
        AppData.inc().addDownLoad(TestAppState.song(1));
        AppData.inc().addDownLoad(TestAppState.song(2));
        AppData.inc().addCreateGroupSong("20", TestAppState.song(3));
        AppData.inc().addHistory(TestAppState.song(4));
        AppData.inc().addHistory(TestAppState.song(5));
        AppData.inc().addHistory(TestAppState.song(6));
        MainActivity main = main();
        assertEquals("2", text(main, R.id.download_tv));
        assertEquals("1", text(main, R.id.like_tv));
        assertEquals("3", text(main, R.id.history_tv));

        // Each row gives the view to click, the groupId the list screen must receive, its title
        // string and the count shown as "(n)": history is group 0, like is 20, download is 1.
        int[][] rows = {{R.id.my_history, 0, R.string.my_history, 3}, {R.id.my_like, 20, R.string.my_like, 1},
                {R.id.my_download, 1, R.string.my_download, 2}};
        Intent list = null;
        for (int[] row : rows) {
            main.findViewById(row[0]).performClick();
            list = next(main, MusicBaseListActivity.class);
            assertEquals(row[1], list.getIntExtra("groupId", -1));
            // Built from the parcelled intent, so the title and count must come from the extras
            // alone.
            MusicBaseListActivity screen = Robolectric.buildActivity(MusicBaseListActivity.class, list).setup().get();
            assertEquals(main.getString(row[2]), text(screen, R.id.tv_head_title));
            assertEquals("(" + row[3] + ")", text(screen, R.id.group_total_size_tv));
        }

        // the download list (the last one opened): delete its first song
        MusicBaseListActivity screen = Robolectric.buildActivity(MusicBaseListActivity.class, list).setup().get();
        // Idles so work the new screen posted has run before its first row is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = screen.findViewById(R.id.listView);
        listView.getChildAt(0).findViewById(R.id.order_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirms the delete in the dialog that the row's delete button opened.
        dialog.findViewById(R.id.music_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Song 1 is gone from the stored downloads, and the already open main screen updates its
        // counter to 1 without being rebuilt.
        assertFalse(AppData.inc().findDownLoad(1));
        assertEquals(1, AppData.inc().getDownLoadList().size());
        assertEquals("1", text(main, R.id.download_tv));
    }

    @Test
    public void accountTabLoggedOutOffersLogin() {
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_profile).getVisibility());
        // Logged out, the account tab shows only the login prompt, and its button opens
        // LoginActivity.
        main.findViewById(R.id.login_button).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void accountTabLoggedInProfileAndLogout() {
        // Saved before main() builds the screen, so the account tab starts logged in.
        AppDataModel.LoginData data = new AppDataModel.LoginData();
        data.isLogin = true;
        data.phone = "13800138000";
        data.nick_name = "岛民";
        data.token = "tk";
        AppSaveData.saveLoginData(data);

        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_profile).getVisibility());
        // This view shows the nick name, not the phone number.
        assertEquals("岛民", text(main, R.id.mine_phone));
        main.findViewById(R.id.user_profile).performClick();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, next(main, UserActivity.class)).setup().get();
        assertEquals("岛民", text(user, R.id.tv_my_nickname));
        assertEquals("13800138000", text(user, R.id.tv_my_phone));
        user.findViewById(R.id.btn_head_left).performClick(); // the head bar's back button
        assertTrue(user.isFinishing());

        main.findViewById(R.id.my_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next(main, SettingActivity.class)).setup().get();
        setting.findViewById(R.id.setting_logout).performClick();
        // Idles so the logout's posted work reaches the main screen before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(setting.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_profile).getVisibility());
        AppDataModel.LoginData saved = AppSaveData.getLoginData();
        // Logout keeps the phone number but clears the login flag, the nick name and the token.
        assertFalse(saved.isLogin);
        assertEquals("13800138000", saved.phone);
        assertNull(saved.nick_name);
        assertNull(saved.token);

        // the pager drops the page's view and makes it again: still logged out
        FragmentManager fm = main.getSupportFragmentManager();
        // The tag format FragmentPagerAdapter uses for a page: the pager's id and position 3.
        Fragment account = fm.findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":3");
        // commitNow runs each transaction at once, so the page's view is destroyed and recreated
        // before the checks, and the new view must read the logged-out state.
        fm.beginTransaction().detach(account).commitNow();
        fm.beginTransaction().attach(account).commitNow();
        assertEquals(View.VISIBLE, account.getView().findViewById(R.id.no_login).getVisibility());
        assertEquals(View.GONE, account.getView().findViewById(R.id.user_profile).getVisibility());
    }
}
