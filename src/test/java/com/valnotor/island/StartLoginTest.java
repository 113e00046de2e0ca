package com.valnotor.island;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valnotor.island.data.AppData;
import com.valnotor.island.data.AppDataModel;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.ui.activity.LoginActivity;
import com.valnotor.island.ui.activity.MainActivity;
import com.valnotor.island.ui.activity.SplashActivity;
import com.valnotor.island.ui.activity.WebActivity;
import com.valnotor.island.uitls.AMUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The launcher screen, the login screen without the server, third-party login. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
    private Application app;

    @Before
    public void setUp() {
        TestAppState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestAppState.reset();
    }

    /** Runs the launcher screen until it starts the next one. */
    private Intent splashNext() {
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the splash
        // screen gets the same intent the OS would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // 1200 ms of looper time lets any delayed start the splash screen posts within that span
        // run; getNextStartedActivity then returns that intent, or null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds the login screen on its own, without the splash screen, and setup() takes it through
     * create, start and resume.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
    }

    @Test
    public void firstRunOpensLoginWithVisitorEntry() {
        Intent next = splashNext();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Built from the very intent the splash screen started, so whatever that intent carries
        // reaches LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.clickVisiter).getVisibility());
        // On a fresh state the first-run flag still reads true after the launcher has run.
        assertTrue(AppData.inc().isAppFirst());
    }

    @Test
    public void laterRunOpensMainAndDropsMissingDownloads() throws Exception {
        // One download points at a file that exists. The other keeps the remote audio address from
        // TestAppState.song, which is not a file on the device.
        File kept = new File(app.getFilesDir(), "kept.mp3");
        assertTrue(kept.createNewFile());
        MusicData present = TestAppState.song(1);
        present.setAudio_url(kept.getPath());
        AppData.inc().setAppFirst(true);
        AppData.inc().addDownLoad(present);
        AppData.inc().addDownLoad(TestAppState.song(2));

        Intent next = splashNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // await polls the download list in real time, for up to 10 s, without running the looper.
        // The one entry left must be song 1, whose file exists.
        TestAppState.await("missing download removed", () -> AppData.inc().getDownLoadList().size() == 1);
        assertEquals(1, AppData.inc().getDownLoadList().get(0).getSong_id());
    }

    @Test
    public void savedLoginOpensMain() {
        AppDataModel.LoginData data = new AppDataModel.LoginData();
        data.isLogin = true;
        data.phone = "13800138000";
        // Saved login data with isLogin set is all this test adds to the fresh state, and the
        // splash screen must then route to the main screen.
        AppSaveData.saveLoginData(data);

        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void visitorEntryAndAgreementLink() {
        LoginActivity login = login();
        // The visitor entry both starts MainActivity and marks the login screen as finishing.
        login.findViewById(R.id.clickVisiter).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        TextView agree = login.findViewById(R.id.agree_tv);
        // The agreement text carries clickable spans. The test calls the first span's onClick
        // directly, as a tap on that span would.
        ClickableSpan[] links = ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class);
        links[0].onClick(agree);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = "https://terms.example:8080/app/agreement/cn";
        assertEquals(url, web.getStringExtra("url"));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // getLastLoadedUrl shows that the WebView was given the same address that arrived as the
        // url extra.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void phoneRulesAndLoginWithoutCode() {
        LoginActivity login = login();
        EditText phone = login.findViewById(R.id.login_phone);
        // The screen reacts to the text change itself. This 11-digit number starts with 12, which
        // AMUtils.isMobile rejects, so a toast appears and the get-code button stays unclickable.
        phone.setText("12345678901");
        assertEquals(login.getString(R.string.Illegal_phone_number), ShadowToast.getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.getcode).isClickable());

        phone.setText("13800138000");
        assertTrue(login.findViewById(R.id.getcode).isClickable());
        ((EditText) login.findViewById(R.id.phone_code)).setText("123456");
        // With a valid number and a six-digit code the login button becomes clickable. getcode was
        // never clicked in this test, so the click ends in the error_code_is_null toast and an
        // animation set on the phone field.
        View button = login.findViewById(R.id.login_button);
        assertTrue(button.isClickable());
        button.performClick();
        assertEquals(login.getString(R.string.error_code_is_null), ShadowToast.getTextOfLatestToast());
        assertNotNull(phone.getAnimation());
    }

    /** Resend to a corrected number, then back out: one countdown, from the last send, ending with the screen. */
    @Test
    public void leavingDuringTheCodeCountdown() {
        StandIn.server();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup();
        EditText phone = screen.get().findViewById(R.id.login_phone);
        TextView code = screen.get().findViewById(R.id.getcode);
        phone.setText("13800138000");
        code.performClick();
        // until runs the main looper while it polls, because the reply is handled there. Each such
        // wait may also move the looper clock on by up to one second.
        TestAppState.until("the code", () -> "手机验证码已发送到你的手机".equals(ShadowToast.getTextOfLatestToast()));
        // 30 s of looper time pass while the first countdown runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        phone.setText("13800138001");
        code.performClick();
        TestAppState.until("the second code", () -> ShadowToast.shownToastCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Two digits and an s, starting with 4 or 5, means 40 to 59 s left. That is what the test
        // expects 10 s after the second send. A countdown still running from the first send would
        // have run at least 30 s longer.
        assertTrue(code.getText().toString(), code.getText().toString().matches("[45]\\ds")); // from the second send
        screen.get().onBackPressed();
        // Pausing, stopping and destroying the controller ends the screen. The last 2 s of looper
        // time run any countdown tick still posted, so it happens inside this test.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void machatLoginStartsAuthAndHearsTheReply() {
        LoginActivity login = login();
        login.findViewById(R.id.macht_login).performClick();
        // The third-party login starts an activity by a URI whose scheme and host are checked, not
        // by a component name.
        Intent auth = shadowOf(login).getNextStartedActivity();
        assertEquals("machat", auth.getData().getScheme());
        assertEquals("com.valnotor.machat", auth.getData().getHost());

        // the companion app is not rebuilt: the test sends its reply as it would
        app.sendBroadcast(new Intent("machat.com.hlwy.machat.auth").putExtra("code", 0).putExtra("token", "t"));
        // idle() delivers the broadcast to the receiver the login screen registered. Code 0 with a
        // token gives the success toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权成功!", ShadowToast.getTextOfLatestToast());

        // Code 1 without a token gives the cancel toast.
        app.sendBroadcast(new Intent("machat.com.hlwy.machat.auth").putExtra("code", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已取消授权!", ShadowToast.getTextOfLatestToast());

        // With checkActivities(true), Robolectric makes startActivity throw when no activity
        // resolves the intent, and the screen then shows the not-installed toast.
        shadowOf(app).checkActivities(true); // the companion app is not installed
        login.findViewById(R.id.macht_login).performClick();
        assertEquals("未安装小马微聊", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isMobileAcceptsElevenDigitMainlandNumbers() {
        // The accepted numbers are 11 digits beginning 13 or 19. The rejected ones are a 12
        // prefix, 10 digits, 12 digits and one ending in a letter.
        assertTrue(AMUtils.isMobile("13800138000"));
        assertTrue(AMUtils.isMobile("19912345678"));
        assertFalse(AMUtils.isMobile("12345678901"));
        assertFalse(AMUtils.isMobile("1380013800"));
        assertFalse(AMUtils.isMobile("138001380001"));
        assertFalse(AMUtils.isMobile("1380013800a"));
    }
}
