/*
 * Mutable display state for one list row. The constructors fix the title and icon, and the setters
 * later switch the icon, the spinner, the header flag and the audio URL. count and the counter
 * flag have no setters, so they keep their starting values.
 */
package tallevia.com.dailyenglishconversations;

/** A row of a speaking lesson: the sentence, its icon, and the spinner shown until its audio is downloaded. */
public class NavDrawerItem_progressbar {
    private String title;
    private int icon;
    /**
     * A row starts with its icon shown, its spinner, counter and header off, and its count at "0".
     */
    private String count = "0";
    private boolean isCounterVisible = false;
    private boolean isProgressVisible = false;
    private boolean isioconVisible = true;
    private boolean header = false;
    private String url_audio;

    public NavDrawerItem_progressbar(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public NavDrawerItem_progressbar(String title, int icon, boolean isProgressVisible) {
        // Runs the two-argument constructor first, so only the spinner flag differs from its
        // default.
        this(title, icon);
        this.isProgressVisible = isProgressVisible;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getCount() {
        return count;
    }

    public boolean getCounterVisibility() {
        return isCounterVisible;
    }

    public boolean getProgressVisibility() {
        return isProgressVisible;
    }

    public void setProgressVisible(boolean isProgressVisible) {
        this.isProgressVisible = isProgressVisible;
    }

    public boolean getisioconVisible() {
        return isioconVisible;
    }

    public void setIsioconVisible(boolean isioconVisible) {
        this.isioconVisible = isioconVisible;
    }

    public boolean getHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setUrl_audio(String url_audio) {
        this.url_audio = url_audio;
    }
}
