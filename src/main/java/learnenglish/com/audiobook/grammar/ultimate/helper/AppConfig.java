package learnenglish.com.audiobook.grammar.ultimate.helper;

public class AppConfig {
    /** The grammar lessons server (lessons of a type, a lesson, votes). */
    public static String SERVER_LINK_APIV1 = "http://grammar-lessons.example/apiv1/api/grammar";
    /** This build is the free one: ads and upsells stay. */
    public static final boolean IS_PRO = false;
}
