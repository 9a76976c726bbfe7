/*
 * Plain holder for five string settings: two ad keys, an ad status, a store status and a link,
 * each with a getter and setter. All fields are null until their setters run.
 */
package zalnevan.com.audiobook.classicbooks.xml;

public class App_obj {
    private String key_ad_banner;
    private String key_add_full;
    private String link_convert;
    private String status_ad;
    private String status_store;

    public String getStatus_store() {
        return this.status_store;
    }

    public void setStatus_store(String status_store) {
        this.status_store = status_store;
    }

    public String getLink_convert() {
        return this.link_convert;
    }

    public void setLink_convert(String lk) {
        this.link_convert = lk;
    }

    public String getStatus_ad() {
        return this.status_ad;
    }

    public void setStatus_ad(String ad) {
        this.status_ad = ad;
    }

    public String getKey_ad_banner() {
        return this.key_ad_banner;
    }

    public void setKey_ad_banner(String key) {
        this.key_ad_banner = key;
    }

    public String getKey_add_full() {
        return this.key_add_full;
    }

    public void setKey_add_full(String key_add_full) {
        this.key_add_full = key_add_full;
    }
}
