/*
 * Gives English_Fragment_Tabs a single Pronunciation tab, shown by Speaking_Fragment_Special.
 */
package tallevia.com.dailyenglishconversations;

public class Pronun_English_Fragment extends English_Fragment_Tabs {
    public Pronun_English_Fragment() {
        super(new String[]{"Pronunciation"},
                Speaking_Fragment_Special.class);
    }
}
