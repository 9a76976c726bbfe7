package tallevia.com.dailyenglishconversations;

public class Short_Conversation_English_Fragment extends English_Fragment_Tabs {
    public Short_Conversation_English_Fragment() {
        super(new String[]{"Restaurant", "Sports"},
                Short_Conversation_Fragment_Basic_Tow.class, Short_Conversation_Fragment_Basic_Three.class);
    }
}
