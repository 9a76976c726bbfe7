package tallevia.com.dailyenglishconversations;

/** A row of the ESL conversations list: title, icon, the esl_lab row id and its liked state ("1" = liked). */
public class NavDrawerItem_Esl {

    private String title, row_id, like;
    private int icon;

    public NavDrawerItem_Esl(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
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
