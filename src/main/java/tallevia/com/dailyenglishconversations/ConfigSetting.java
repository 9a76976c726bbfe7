package tallevia.com.dailyenglishconversations;

/** The server of the app's audio and JSON: a base URL without a trailing slash. */
public class ConfigSetting {
    public static String Host = "http://www.audio-host.example";
}
