package tallevia.com.dailyenglishconversations;

/** The "safety" tab: the short-conversation list 04 of the host's intent. */
public class Short_Conversation_Fragment_Basic_For extends Short_Conversation_Fragment_Basic_Tow {
    @Override
    String list() {
        return "04";
    }
}
