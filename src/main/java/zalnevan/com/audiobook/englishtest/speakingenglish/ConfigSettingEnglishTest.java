package zalnevan.com.audiobook.englishtest.speakingenglish;

/**
 * Audio server root for lesson files; public and non-final, so it can be reassigned at run time.
 */
public class ConfigSettingEnglishTest {
    // server of the lesson audio (<Host>/mp3xxx/<file>)
    public static String Host = "http://englishtest.example";
}
