/*
 * Passes English_Fragment_Tabs four titles and four fragment classes in matching order; the last
 * three tabs use the _02 variants of the Tow, Three and For classes.
 */
package tallevia.com.dailyenglishconversations;

public class Short_Conversation_English_Fragment_Hai extends English_Fragment_Tabs {
    public Short_Conversation_English_Fragment_Hai() {
        super(new String[]{"Travel", "Jobs", "Food", "Shopping"},
                Short_Conversation_Fragment_Basic_02.class, Short_Conversation_Fragment_Basic_Tow_02.class, Short_Conversation_Fragment_Basic_Three_02.class,
                Short_Conversation_Fragment_Basic_For_02.class);
    }
}
