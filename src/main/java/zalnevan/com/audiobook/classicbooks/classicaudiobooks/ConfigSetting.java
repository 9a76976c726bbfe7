package zalnevan.com.audiobook.classicbooks.classicaudiobooks;

public class ConfigSetting {
    /* server of the chapter audio files (<Host>/audiobooksfiles/<file>.mp3) */
    public static String Host = "http://audiobooks.example";
    public static String testdevice = "";
}
