package tallevia.com.dailyenglishconversations;

/** The "travel" tab (and the third menu's "housing", handed on under the same key): the short-conversation list 05 of the host's intent. */
public class Short_Conversation_Fragment_Basic_02 extends Short_Conversation_Fragment_Basic_Tow {
    @Override
    String list() {
        return "05";
    }
}
