package tallevia.com.dailyenglishconversations;

import tallevia.com.com.base.Object_Question_Ob;

/** A question of a listening test: the dictation's question object under the name this package uses. */
public class Question_Obj extends Object_Question_Ob {
}
