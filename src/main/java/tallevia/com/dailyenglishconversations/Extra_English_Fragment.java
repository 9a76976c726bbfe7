/*
 * Three tabs, Travel, Idioms and Business, showing the matching Speaking_Fragment pages in that
 * order.
 */
package tallevia.com.dailyenglishconversations;

public class Extra_English_Fragment extends English_Fragment_Tabs {
    public Extra_English_Fragment() {
        super(new String[]{"Travel", "Idioms", "Business"},
                Speaking_Fragment_Travel.class, Speaking_Fragment_Idom.class, Speaking_Fragment_Business.class);
    }
}
