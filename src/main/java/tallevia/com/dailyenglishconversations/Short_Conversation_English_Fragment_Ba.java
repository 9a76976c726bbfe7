/*
 * Passes English_Fragment_Tabs four titles and four fragment classes in matching order. The
 * Housing tab reuses Short_Conversation_Fragment_Basic_02, the class behind the Travel tab of the
 * Hai menu.
 */
package tallevia.com.dailyenglishconversations;

public class Short_Conversation_English_Fragment_Ba extends English_Fragment_Tabs {
    public Short_Conversation_English_Fragment_Ba() {
        super(new String[]{"Housing", "Election", "Health", "Entertainment"},
                Short_Conversation_Fragment_Basic_02.class, Short_Conversation_Fragment_Basic_Tow_03.class, Short_Conversation_Fragment_Basic_Three_03.class,
                Short_Conversation_Fragment_Basic_For_03.class);
    }
}
