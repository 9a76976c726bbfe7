/*
 * Passes English_Fragment_Tabs four tab titles and four fragment classes in matching order; the
 * Dating class shows list 01 and the Safety class shows list 04.
 */
package tallevia.com.dailyenglishconversations;

public class Short_Conversation_English_Fragment extends English_Fragment_Tabs {
    public Short_Conversation_English_Fragment() {
        super(new String[]{"Dating", "Restaurant", "Sports", "Safety"},
                Short_Conversation_Fragment_Basic.class, Short_Conversation_Fragment_Basic_Tow.class, Short_Conversation_Fragment_Basic_Three.class,
                Short_Conversation_Fragment_Basic_For.class);
    }
}
