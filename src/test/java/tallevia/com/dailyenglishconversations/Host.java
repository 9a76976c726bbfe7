package tallevia.com.dailyenglishconversations;

import android.os.Looper;

import com.koushikdutta.ion.Ion;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.ContentServer;
import translate.coder.translate.GlobalTran;

import static org.robolectric.Shadows.shadowOf;

/** Sets the host up as a phone would be: audio plays, and the content servers are the stand-in server. */
public final class Host {

    private Host() {
    }

    public static ContentServer setUp() {
        ContentServer server = ContentServer.get();
        // 60000 ms duration and 0 preparation delay for every player. The provider is static, so a
        // test that needs a delay sets its own after setUp.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // These JVM-wide proxy properties send http and https connections to the local server,
        // whatever host name a URL carries.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        // The default Ion instance is pointed at the same proxy separately.
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().proxy("127.0.0.1", server.port());
        GlobalTran.lang = server.base() + "hi/englishVideo/lang1.json";
        // dictation: the lessons' audio (reached through the proxy)
        standin.DictationRoutes.install(server);
        // the hub: its audio and JSON host (the update check's version JSON)
        ConfigSetting.Host = server.base() + "tallevia";
        standin.HubRoutes.install(server);
        // audiobook library: its books server
        standin.AudiobookRoutes.install(server);
        zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.Config.Host = server.base() + "audiobooks";
        zalnevan.com.audiobook.audiobooklibrary.audiobookplayandtext.Config.Host_chapter = server.base() + "audiobooks";
        // english test: the lesson audio (data/englishtest/mp3xxx)
        zalnevan.com.audiobook.englishtest.speakingenglish.ConfigSettingEnglishTest.Host = server.base() + "englishtest";
        // grammar and listening: the lessons, tests and listening servers
        standin.GrammarRoutes.install(server);
        learnenglish.com.audiobook.grammar.ultimate.helper.AppConfig.SERVER_LINK_APIV1 = server.base() + "apiv1/api/grammar";
        // classic audiobooks: chapter audio from data/classic/audiobooksfiles/
        zalnevan.com.audiobook.classicbooks.classicaudiobooks.ConfigSetting.Host = server.base() + "classic";
        return server;
    }

    /** Lets a screen's once-a-second network watcher post its last check before the test ends. */
    public static void settle() {
        try {
            // 1100 ms covers one full one-second interval of the watcher.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // 10 s deadline. The looper is idled before each check so results posted from other
        // threads are seen, with 20 ms between tries.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        // An AssertionError, so a condition that never holds fails the test rather than hanging
        // it.
        throw new AssertionError("timed out");
    }
}
