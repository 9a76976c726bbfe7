package tallevia.com.dailyenglishconversations;

/** A row of the ESL conversations list: a lesson row with the esl_lab row id and its liked state ("1" = liked). */
public class NavDrawerItem_Esl extends NavDrawerItem {

    private String row_id, like;

    public NavDrawerItem_Esl(String title, int icon) {
        super(title, icon);
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }
}
