/*
 * Plain holder for one grammar lesson: id, title, intro image, content, and the ints vote,
 * is_voted and state. Nothing here reads or checks these values; callers set and read them.
 */
package learnenglish.com.audiobook.grammar.ultimate.adapter;

/** A grammar lesson (a row of engrm.sqlite's stories). */
public class Story {
    /**
     * A primitive long, so an unset id reads 0 instead of null, unlike the boxed ids of the
     * listening entities.
     */
    private long id;
    private String title;
    private String introImg;
    private String content;
    /**
     * These ints read 0 until set.
     */
    private int vote;
    private int is_voted;
    private int state;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroImg() {
        return introImg;
    }

    public void setIntroImg(String introImg) {
        this.introImg = introImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getIs_voted() {
        return is_voted;
    }

    public void setIs_voted(int is_voted) {
        this.is_voted = is_voted;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
