/*
 * Passes English_Fragment_Tabs three titles, Basic, Regular and Interview, each with its matching
 * fragment class, in order.
 */
package tallevia.com.dailyenglishconversations;

public class Speaking_English_Fragment extends English_Fragment_Tabs {
    public Speaking_English_Fragment() {
        super(new String[]{"Basic", "Regular", "Interview"},
                Speaking_Fragment_Basic.class, Speaking_Fragment_Regular.class, Speaking_Fragment_Interview.class);
    }
}
