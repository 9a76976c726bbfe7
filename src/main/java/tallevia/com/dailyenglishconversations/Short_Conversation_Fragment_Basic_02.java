package tallevia.com.dailyenglishconversations;

/** The "travel" (and the "housing" list that the third menu hands on under the same key) tab: the short-conversation list 05 of the host's intent. */
public class Short_Conversation_Fragment_Basic_02 extends Short_Conversation_Fragment_Basic_Tow {
    @Override
    String list() {
        return "05";
    }
}
