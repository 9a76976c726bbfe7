/*
 * Plain holder for an app status string and two title/link string pairs, each exposed through a
 * getter and setter with no other logic.
 */
package zalnevan.com.audiobook.classicbooks.param;

public class Param_App {
    /**
     * The first title/link pair has non-null initial values, while the second pair and status_app
     * stay null until their setters run.
     */
    private String title_app_quang_cao_1 = "";
    private String link_app_quang_cao_1 = " ";
    private String title_app_quang_cao_2;
    private String link_app_quang_cao_2;
    private String status_app;

    public String getStatus_app() {
        return this.status_app;
    }

    public void setStatus_app(String status_app) {
        this.status_app = status_app;
    }

    public String getTitle_app_quang_cao_1() {
        return this.title_app_quang_cao_1;
    }

    public String getLink_app_quang_cao_1() {
        return this.link_app_quang_cao_1;
    }

    public String getTitle_app_quang_cao_2() {
        return this.title_app_quang_cao_2;
    }

    public String getLink_app_quang_cao_2() {
        return this.link_app_quang_cao_2;
    }

    public void setTitle_app_quang_cao_1(String title_app_quang_cao_1) {
        this.title_app_quang_cao_1 = title_app_quang_cao_1;
    }

    public void setLink_app_quang_cao_1(String link_app_quang_cao_1) {
        this.link_app_quang_cao_1 = link_app_quang_cao_1;
    }

    public void setTitle_app_quang_cao_2(String title_app_quang_cao_2) {
        this.title_app_quang_cao_2 = title_app_quang_cao_2;
    }

    public void setLink_app_quang_cao_2(String link_app_quang_cao_2) {
        this.link_app_quang_cao_2 = link_app_quang_cao_2;
    }
}
