/*
 * Runs the app's server-backed screens under Robolectric against the ApiServer that
 * StandIn.server() returns, which also hands back the verification codes it issued through
 * lastCode. Screens are built with Robolectric.buildActivity, their data is awaited with
 * TestAppState.until, and each tap is judged by the Intent it starts: nextStarted waits for an
 * Intent to a given class, checkPlayIntent checks the list, index and id sent to PlayActivity, and
 * tapSong and tapCell reach rows of recycler, grid and list views. The login tests go through
 * LoginActivity, while logIn signs in through the requests alone so a test can start logged in.
 */
package com.valnotor.island;

import static com.valnotor.island.TestAppState.text;
import static com.valnotor.island.TestAppState.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import com.valnotor.island.data.AppDataModel;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.LoginRequest;
import com.valnotor.island.network.request.SendCodeRequest;
import com.valnotor.island.network.response.LoginResponse;
import com.valnotor.island.network.response.SendCodeResponse;
import com.valnotor.island.standin.ApiServer;
import com.valnotor.island.ui.activity.AllGroupActivity;
import com.valnotor.island.ui.activity.AllRankActivity;
import com.valnotor.island.ui.activity.DailyRecommendActivity;
import com.valnotor.island.ui.activity.FMRecommendActivity;
import com.valnotor.island.ui.activity.LoginActivity;
import com.valnotor.island.ui.activity.MainActivity;
import com.valnotor.island.ui.activity.MenuGroupActivity;
import com.valnotor.island.ui.activity.MusicListActivity;
import com.valnotor.island.ui.activity.PlayActivity;
import com.valnotor.island.ui.activity.RankDetailActivity;
import com.valnotor.island.ui.activity.SearchActivity;
import com.valnotor.island.ui.activity.SearchResultActivity;
import com.valnotor.island.ui.activity.UpdateNickNameActivity;
import com.valnotor.island.ui.activity.UserActivity;
import com.valnotor.island.ui.activity.WebActivity;
import com.valnotor.island.ui.fragment.FragmentHome;
import com.valnotor.island.ui.widget.SearchResultListView;

import cn.jzvd.JzvdStd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The server-backed screens against the stand-in server (the download: PlayActionsTest). */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
    /**
     * The server's default nickname is built from the last four digits of the phone, as
     * sendCodeAndLogIn and changeNickname check.
     */
    private static final String PHONE = "13800138000";
    private Application app;
    private ApiServer server;

    @Before
    public void setUp() {
        TestAppState.reset();
        app = RuntimeEnvironment.getApplication();
        server = StandIn.server();
    }

    @After
    public void tearDown() {
        TestAppState.reset();
    }

    /**
     * Peeks rather than takes while waiting, so an Intent is consumed only once it is the one for
     * cls; an earlier Intent to another class would keep this waiting until until gives up.
     */
    static Intent nextStarted(Activity from, Class<?> cls) {
        until(cls.getSimpleName() + " started", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(cls.getName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Both login tests start here: LoginActivity with PHONE typed, the code button checked
     * clickable and tapped, and the toast confirming the code was sent already shown.
     */
    private LoginActivity loginWithCodeSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        Button codeButton = login.findViewById(R.id.getcode);
        assertTrue(codeButton.isClickable());
        codeButton.performClick();
        until("code sent", () -> "手机验证码已发送到你的手机".equals(ShadowToast.getTextOfLatestToast()));
        return login;
    }

    @Test
    public void sendCodeAndLogIn() {
        LoginActivity login = loginWithCodeSent();
        Button codeButton = login.findViewById(R.id.getcode);
        String first = codeButton.getText().toString();
        // Two seconds of main-looper time start the countdown: the button stops being clickable
        // and its text becomes a seconds count in the fifties, different from the text just after
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(codeButton.isClickable());
        assertTrue(first + " then " + codeButton.getText(), codeButton.getText().toString().matches("5\\ds"));
        assertFalse(first.equals(codeButton.getText().toString()));

        ((EditText) login.findViewById(R.id.phone_code)).setText(server.lastCode(PHONE));
        ((RadioButton) login.findViewById(R.id.agree_radio)).setChecked(true);
        // With the server's code and the agreement ticked, login opens MainActivity, finishes
        // LoginActivity and saves the user id, nickname and phone.
        login.findViewById(R.id.login_button).performClick();
        nextStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());

        AppDataModel.LoginData saved = AppSaveData.getLoginData();
        assertTrue(saved.isLogin);
        assertNotNull(saved.user_id);
        assertEquals("岛民8000", saved.nick_name);
        assertEquals(PHONE, saved.phone);
    }

    @Test
    public void untickedAgreementAndWrongCode() {
        LoginActivity login = loginWithCodeSent();
        String code = server.lastCode(PHONE);
        // Any six-digit code other than the issued one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.phone_code)).setText(wrong);
        // With the agreement still unticked the tap is refused on the screen with the
        // agree_is_null toast.
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.agree_is_null), ShadowToast.getTextOfLatestToast());

        ((RadioButton) login.findViewById(R.id.agree_radio)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        // The second tap reaches the server, whose refusal keeps the screen open and leaves the
        // saved login not logged in.
        until("server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppSaveData.getLoginData().isLogin);
    }

    /** Logs in (each test with its own phone) through the app's own requests: the code the server "texted", then the login. */
    private void logIn(String phone) {
        // One-element array so the anonymous callback can hand the session id to the polling
        // lambda.
        String[] session = new String[1];
        SendCodeRequest send = new SendCodeRequest();
        send.setPhone(phone);
        send.setType(1);
        NetManager.inc().run(send, new NetManager.RecvCallBack<SendCodeResponse>() {
            public void onSuccess(SendCodeResponse response) {
                session[0] = response.data.getSession_id();
            }

            public void onError(Request request, Exception e) {
            }
        });
        until("session", () -> session[0] != null);
        LoginRequest login = new LoginRequest();
        login.setLogin_name(phone);
        login.setCode(server.lastCode(phone));
        login.setSession_id(session[0]);
        // Both callbacks are empty: the until below only passes if handling the login reply itself
        // saves the login data.
        NetManager.inc().run(login, new NetManager.RecvCallBack<LoginResponse>() {
            public void onSuccess(LoginResponse response) {
            }

            public void onError(Request request, Exception e) {
            }
        });
        until("login saved", () -> AppSaveData.getLoginData().isLogin);
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    @Test
    public void changeNickname() {
        logIn("13900139000");
        MainActivity main = main();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, new Intent(app, UserActivity.class)).setup().get();
        // The nickname appears on both the user screen and the main screen, so a change has to
        // reach both.
        assertEquals("岛民9000", text(user, R.id.tv_my_nickname));
        assertEquals("13900139000", text(user, R.id.tv_my_phone));
        assertEquals("岛民9000", text(main, R.id.mine_phone));

        user.findViewById(R.id.rl_my_username).performClick();
        UpdateNickNameActivity edit = Robolectric.buildActivity(UpdateNickNameActivity.class,
                nextStarted(user, UpdateNickNameActivity.class)).setup().get();
        EditText name = edit.findViewById(R.id.update_name);
        assertEquals("岛民9000", name.getText().toString());
        // A blank name is refused with the name_is_null toast and an animation set on the field.
        name.setText(" ");
        edit.findViewById(R.id.tv_head_right).performClick();
        assertEquals(edit.getString(R.string.name_is_null), ShadowToast.getTextOfLatestToast());
        assertNotNull(name.getAnimation());

        name.setText("海风少年");
        edit.findViewById(R.id.tv_head_right).performClick();
        // The edit screen finishes only after the save; idling the main looper then lets the user
        // and main screens show the new name before their text is checked.
        until("nickname saved", edit::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("海风少年", AppSaveData.getLoginData().nick_name);
        assertEquals("海风少年", text(user, R.id.tv_my_nickname));
        assertEquals("海风少年", text(main, R.id.mine_phone));
    }

    /** Waits until every request the app has sent is answered, then runs the answers. */
    private static void allReplies() throws ReflectiveOperationException {
        // Reflection reaches NetManager's private OkHttpClient for its Dispatcher; the field name
        // here has to match NetManager's.
        Field client = NetManager.class.getDeclaredField("mClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(NetManager.inc())).dispatcher();
        // runningCallsCount at 0 means every sent call has finished; the idle afterwards runs what
        // their callbacks posted to the main looper.
        until("all replies", () -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTab() throws ReflectiveOperationException {
        MainActivity main = main();
        GridView[] grids = {main.findViewById(R.id.recommend_gridview), main.findViewById(R.id.hot_gridview),
                main.findViewById(R.id.new_gridview)};
        LinearLayout points = main.findViewById(R.id.point_group);
        // Waits for three banner points and three items in the last grid; the other two grids are
        // then expected to be full as well.
        until("home data", () -> points.getChildCount() == 3 && grids[2].getCount() == 3);
        assertEquals(3, grids[0].getCount());
        assertEquals(3, grids[1].getCount());

        View cell = grids[1].getAdapter().getView(1, null, grids[1]);
        assertEquals("岛屿乐队精选", ((TextView) cell.findViewById(R.id.group_name)).getText().toString());
        // The second hot group is group 204, and tapping its cell passes that id to
        // MusicListActivity.
        grids[1].performItemClick(cell, 1, 1);
        assertEquals(204, nextStarted(main, MusicListActivity.class).getIntExtra("musicGroupId", 0));

        ViewPager banner = main.findViewById(R.id.viewPager);
        // Idling first lets the banner pager create its first page so there is a child to tap.
        shadowOf(Looper.getMainLooper()).idle();
        banner.getChildAt(0).performClick();
        assertEquals("http://media.example/page/banner-1.html", nextStarted(main, WebActivity.class).getStringExtra("url"));

        // the pager drops the page's view and makes it again: the banner comes back
        FragmentManager fm = main.getSupportFragmentManager();
        // The tag follows the form FragmentPagerAdapter gives its pages, so this finds the home
        // page at position 0.
        Fragment home = fm.findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":0");
        // Detach and attach destroy and recreate the fragment's view; the three banner points must
        // be built again.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.point_group)).getChildCount());

        // a home page made and gone before its replies come
        FragmentHome gone = new FragmentHome();
        fm.beginTransaction().add(android.R.id.content, gone).commitNow();
        fm.beginTransaction().remove(gone).commitNow();
        allReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds and sets up an activity whose start intent carries one int extra under key.
     */
    private <T extends Activity> T open(Class<T> cls, String key, int value) {
        return Robolectric.buildActivity(cls, new Intent(app, cls).putExtra(key, value)).setup().get();
    }

    /** Checks the player's start intent: the whole list, the index and that song's id. */
    private List<MusicData> checkPlayIntent(Intent play, int index, int count) {
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<MusicData> list = (List<MusicData>) play.getSerializableExtra("orgMusicList");
        assertEquals(count, list.size());
        assertEquals(index, play.getIntExtra("selectIndex", -1));
        assertEquals(list.get(index).getSong_id(), play.getLongExtra("orgSong_id", -1));
        return list;
    }

    /** Waits for a sectioned song list (header, songs, footer), taps song k and returns the player's start intent. */
    private Intent tapSong(Activity screen, int k, int count) {
        // The adapter wraps the songs in a header and a footer, hence count + 2 items and song k
        // at adapter position k + 1.
        RecyclerView list = screen.findViewById(R.id.recycler);
        until("songs", () -> list.getAdapter().getItemCount() == count + 2);
        // Measured and laid out by hand so the RecyclerView creates view holders that
        // findViewHolderForAdapterPosition can return.
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(k + 1).itemView;
        String name = ((TextView) row.findViewById(R.id.song_name_tv)).getText().toString();
        row.findViewById(R.id.item_root_layout).performClick();
        // Taken from the application's shadow at once, without waiting, so the row click has to
        // start the player synchronously.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(name, checkPlayIntent(play, k, count).get(k).getSong_name());
        return play;
    }

    private static void tapCell(AdapterView<?> grid, int position) {
        // The cell view comes from the adapter, and position doubles as the item id passed to
        // performItemClick.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void groupScreens() {
        AllGroupActivity all = Robolectric.buildActivity(AllGroupActivity.class, new Intent(app, AllGroupActivity.class)).setup().get();
        GridView grid = all.findViewById(R.id.gridview);
        until("all groups", () -> grid.getCount() == 10);
        tapCell(grid, 2);
        assertEquals(203, nextStarted(all, MusicListActivity.class).getIntExtra("musicGroupId", 0));

        MenuGroupActivity menu = open(MenuGroupActivity.class, "MENUID", 1);
        GridView menuGrid = menu.findViewById(R.id.gridview);
        until("menu groups", () -> menuGrid.getCount() == 3);
        // Menu 1 shows an elite group above its grid: tapping layout_one opens group 201, while
        // grid cell 2 opens 205.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.relative_elite_group).getVisibility());
        assertEquals("海边的午后", text(menu, R.id.elite_group_tv));
        menu.findViewById(R.id.layout_one).performClick();
        assertEquals(201, nextStarted(menu, MusicListActivity.class).getIntExtra("musicGroupId", 0));
        tapCell(menuGrid, 2);
        assertEquals(205, nextStarted(menu, MusicListActivity.class).getIntExtra("musicGroupId", 0));

        // Group 203 lists four songs; tapping the second sends all four with index 1, and that
        // song carries id 1013 and its audio URL.
        List<MusicData> songs = checkPlayIntent(tapSong(open(MusicListActivity.class, "musicGroupId", 203), 1, 4), 1, 4);
        assertEquals(1013, songs.get(1).getSong_id());
        assertEquals("http://media.example/audio/1013.mp3", songs.get(1).getAudio_url());
    }

    @Test
    public void dailyPicksAndFm() {
        // The daily picks list holds six songs; song 2 is tapped and its name must match what the
        // player receives.
        tapSong(Robolectric.buildActivity(DailyRecommendActivity.class).setup().get(), 2, 6);

        FMRecommendActivity fm = Robolectric.buildActivity(FMRecommendActivity.class).setup().get();
        ListView list = fm.findViewById(R.id.fm_list);
        until("fm songs", () -> list.getCount() == 5);
        // The row is built before the tap so its shown name can be compared with the song sent to
        // the player.
        View row = list.getAdapter().getView(3, null, list);
        tapCell(list, 3);
        List<MusicData> songs = checkPlayIntent(nextStarted(fm, PlayActivity.class), 3, 5);
        assertEquals(((TextView) row.findViewById(R.id.song_name_tv)).getText().toString(), songs.get(3).getSong_name());
    }

    @Test
    public void ranks() {
        AllRankActivity all = Robolectric.buildActivity(AllRankActivity.class).setup().get();
        ListView list = all.findViewById(R.id.listview);
        until("ranks", () -> list.getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("每天更新", ((TextView) row.findViewById(R.id.update_desc)).getText().toString());
        tapCell(list, 2);
        // The third rank has id 403; its detail screen lists six songs, the second being song 1001
        // with upgrade -1.
        assertEquals(403, nextStarted(all, RankDetailActivity.class).getIntExtra("RANK_ID", 0));

        RankDetailActivity rank = open(RankDetailActivity.class, "RANK_ID", 403);
        List<MusicData> songs = checkPlayIntent(tapSong(rank, 1, 6), 1, 6);
        assertEquals("热歌榜", text(rank, R.id.group_name));
        assertEquals(1001, songs.get(1).getSong_id());
        assertEquals(-1, songs.get(1).getUpgrade());
    }

    /**
     * Fixed 480 by 8000 pixel EXACTLY specs, tall enough for these short lists to lay out every
     * row, so a list shows its last row.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 8000);
    }

    @Test
    public void searchSuggestionsAndPagedResults() throws ReflectiveOperationException {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchView box = search.findViewById(R.id.searchView);
        // Both queries send suggestion requests; once allReplies has delivered every answer, the
        // list must hold six names led by matches for the second query, so the first query's late
        // answer must not replace them.
        box.setQuery("夜", false); // typed over before its suggestions come
        box.setQuery("海", false);
        ListView names = search.findViewById(R.id.lv_searchname);
        allReplies();
        assertEquals(6, names.getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rel_namelist).getVisibility());
        tapCell(names, 1);
        assertEquals("海岛乐队", nextStarted(search, SearchResultActivity.class).getStringExtra("search_key"));
        // The search button sends the typed text, not a tapped suggestion.
        search.findViewById(R.id.search_btn).performClick();
        Intent results = nextStarted(search, SearchResultActivity.class);
        assertEquals("海", results.getStringExtra("search_key"));

        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        SearchResultListView list = page.findViewById(R.id.search_result);
        // The count label shows 5 after the first page and 8 once the second page is added.
        until("first page", () -> "(5)".equals(text(page, R.id.search_total_size_tv)));
        // the user scrolls to the end: the list shows its last row, then the scroll comes to rest
        layOut(list);
        // Called directly with the last row on screen, an idle scroll state is what asks for the
        // next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until("second page", () -> "(8)".equals(text(page, R.id.search_total_size_tv)));
        assertEquals(8, list.getCount());
        tapCell(list, 6);
        // Row 6 lies on the second page, and the player receives all eight songs with index 6.
        assertEquals(1016, checkPlayIntent(nextStarted(page, PlayActivity.class), 6, 8).get(6).getSong_id());
    }

    @Test
    public void videoTab() {
        MainActivity main = main();
        // Switching to the video tab loads four videos; row 1's player shows the title and video
        // URL the server sent.
        main.findViewById(R.id.aty_main_radio_video).performClick();
        ListView list = main.findViewById(R.id.listview);
        until("videos", () -> list.getCount() == 4);
        JzvdStd player = list.getAdapter().getView(1, null, list).findViewById(R.id.videoplayer);
        assertEquals("夜航 MV", player.titleTextView.getText().toString());
        assertEquals("http://media.example/video/502.mp4", player.getCurrentUrl());
    }
}
