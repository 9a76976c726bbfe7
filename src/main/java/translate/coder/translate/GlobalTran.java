/*
 * Static strings: TranslateTran loads its language list from lang and records the chosen display
 * name in language.
 */
package translate.coder.translate;

public class GlobalTran {
    public static String language; //Name lang
    public static String lang ="http://lang-list.example/hi/englishVideo/lang1.json";


}
