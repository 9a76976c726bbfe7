package tallevia.com.dailyenglishconversations;

/** The "dating" tab: the short-conversation list 01 of the host's intent. */
public class Short_Conversation_Fragment_Basic extends Short_Conversation_Fragment_Basic_Tow {
    @Override
    String list() {
        return "01";
    }
}
