package tallevia.com.dailyenglishconversations;

import java.util.ArrayList;

/** A topic's conversation (its title in the intent): every part of that title, each a Base_Story card. */
public class List_Story_Tow extends List_Story {

    @Override
    ArrayList<Short_Conversation> doc_bai(DatabaseHandler_Short_Conversation_Mahoa db, String title) {
        // The parts are read from the "intermedicate_listen" table, spelled as it stands, for the
        // given title.
        return db.get_list_short_conversation_three("intermedicate_listen", title);
    }
}
