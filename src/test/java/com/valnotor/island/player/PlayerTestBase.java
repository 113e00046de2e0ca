package com.valnotor.island.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.valnotor.island.StandIn;
import com.valnotor.island.TestAppState;
import com.valnotor.island.data.SpData;
import com.valnotor.island.data.model.MusicData;
import com.valnotor.island.service.MusicPlayService;
import com.valnotor.island.service.PlayInstance;
import com.valnotor.island.ui.activity.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Shared set-up of the player tests. The test plays the OS's part only: it creates the service the
 * app starts, reports it as running, gives the media player the songs' media info (as a decoder
 * would) and runs the main looper.
 */
public abstract class PlayerTestBase {

    static final int SONG_MS = 30000;
    private static final DataSource IDLE = DataSource.toDataSource("idle");
    /** Songs of the stand-in server's catalogue. */
    static final String[][] CATALOGUE = {
            {"1001", "晴天的海", "林小雨"}, {"1002", "夜航", "陈远"}, {"1003", "岛屿之歌", "海岛乐队"},
            {"1004", "风吹过的街", "苏晴"}};

    protected Application app;
    protected ShadowMediaPlayer player;
    protected ServiceController<MusicPlayService> service;
    /** The songs the media player can decode: the catalogue's, and files a test adds. */
    protected final List<DataSource> decodable = new ArrayList<>();
    /** The exceptions that ended one of the app's threads: each of them ends the app on a device. */
    protected final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler uncaught;
    private int startId;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUpPlayer() throws Exception {
        StandIn.server();
        // Frames follow the clock, as on a device: the spinning disc must not make the clock jump.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        uncaught = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crashes.add(e);
            e.printStackTrace();
        });
        // One sandbox runs many tests: the app's process-wide singletons start afresh, as in a new process.
        TestAppState.reset();
        setStatic(PlayInstance.class, "singleton", null);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        // as a device's decoder, which gives no bitmap for data that is no image
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            // A device's player asked for its duration before it has a song answers 0.
            shadow.doSetDataSource(IDLE);
            player = shadow;
        });
        ShadowMediaPlayer.addMediaInfo(IDLE, new ShadowMediaPlayer.MediaInfo(0, 0));
        // the decoder knows the songs' addresses on the media host
        for (MusicData song : songs()) {
            decodable.add(DataSource.toDataSource(song.getAudio_url()));
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> decodable.contains(source) ? new ShadowMediaPlayer.MediaInfo(SONG_MS, 0) : null);
    }

    @After
    public void tearDownPlayer() {
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        if (service != null) {
            service.destroy();
        }
        TestAppState.reset();
        Thread.setDefaultUncaughtExceptionHandler(uncaught);
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static MusicData song(int i) {
        String id = CATALOGUE[i][0];
        return new MusicData(Long.parseLong(id), CATALOGUE[i][1], "http://media.example/lrc/" + id + ".lrc",
                CATALOGUE[i][2], "http://media.example/audio/" + id + ".mp3", "http://media.example/cover/" + id + ".png");
    }

    static ArrayList<MusicData> songs() {
        ArrayList<MusicData> list = new ArrayList<>();
        for (int i = 0; i < CATALOGUE.length; i++) {
            list.add(song(i));
        }
        return list;
    }

    /** The intent a list screen starts PlayActivity with. */
    Intent playIntent(List<MusicData> list, int index) {
        return new Intent(app, PlayActivity.class)
                .putExtra("orgMusicList", (Serializable) list)
                .putExtra("selectIndex", index)
                .putExtra("orgSong_id", list.get(index).getSong_id());
    }

    <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        screens.add(controller);
        controller.create();
        // the OS creates the service the screen started before the screen is drawn
        deliverServiceStarts();
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        return controller;
    }

    /** Opens PlayActivity on the list and waits until the service plays the chosen song. */
    PlayActivity play(List<MusicData> list, int index) {
        PlayActivity activity = open(PlayActivity.class, playIntent(list, index)).get();
        awaitSong(list.get(index));
        return activity;
    }

    /** The OS's part: every service start the app asked for reaches the (one) service. */
    void deliverServiceStarts() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!MusicPlayService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(MusicPlayService.class, intent).create();
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, MusicPlayService.class);
                List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
                running.add(info);
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Runs the main looper for the given (looper) time, in short steps. */
    void run(Duration time) {
        for (Duration t = Duration.ZERO; t.compareTo(time) < 0; t = t.plusMillis(100)) {
            deliverServiceStarts();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        deliverServiceStarts();
    }

    /** Runs the main looper until the condition holds; the media player prepares on its own thread. */
    void await(String what, BooleanSupplier condition) {
        TestAppState.until(what, () -> {
            deliverServiceStarts();
            return condition.getAsBoolean();
        });
    }

    void awaitSong(MusicData song) {
        await("the player to play " + song.getSong_name(), () -> playing(song));
    }

    boolean playing(MusicData song) {
        return player != null && player.getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource(song.getAudio_url()).equals(player.getDataSource())
                && SpData.inc().getPlayDataSongId() == song.getSong_id();
    }

    /** The song's end, as the decoder reports it. */
    void finishSong() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SONG_MS - player.getCurrentPositionRaw() + 100));
    }

    /** Leaves the screen, as the back button does. */
    void close(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                activity.finish();
                screen.pause().stop().destroy();
            }
        }
    }

    /** The drawable resource an image view shows. */
    static int iconOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A media host on localhost: /<width>x<height>.png answers a cover of that size, any other
     * path a page that is no image. The test stops it.
     */
    static HttpServer coverHost() throws IOException {
        HttpServer host = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        host.createContext("/", exchange -> {
            Matcher size = Pattern.compile("/(\\d+)x(\\d+)\\.png").matcher(exchange.getRequestURI().getPath());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (size.matches()) {
                ImageIO.write(new BufferedImage(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)),
                        BufferedImage.TYPE_INT_RGB), "png", body);
            } else {
                body.write("<html>no cover here</html>".getBytes(StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        host.start();
        return host;
    }

    static String address(HttpServer host, String path) {
        return "http://localhost:" + host.getAddress().getPort() + path;
    }

    static String text(Activity activity, int id) {
        return TestAppState.text(activity, id);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
