/*
 * Data holder for five string settings, each with a getter and setter; values are stored and
 * returned as given, including null, and nothing here parses or checks them.
 */
package renberix.com.xml;

public class App_obj {
    private String status_store;

    private String link_convert;

    private String status_ad;
    private String key_ad_banner;
    private String key_add_full;

    public String getStatus_store() {
        return status_store;
    }

    public void setStatus_store(String status_store) {
        this.status_store = status_store;
    }

    public String getLink_convert() {
        return link_convert;
    }

    public void setLink_convert(String link_convert) {
        this.link_convert = link_convert;
    }

    public String getStatus_ad() {
        return status_ad;
    }

    public void setStatus_ad(String status_ad) {
        this.status_ad = status_ad;
    }

    public String getKey_ad_banner() {
        return key_ad_banner;
    }

    public void setKey_ad_banner(String key_ad_banner) {
        this.key_ad_banner = key_ad_banner;
    }

    public String getKey_add_full() {
        return key_add_full;
    }

    public void setKey_add_full(String key_add_full) {
        this.key_add_full = key_add_full;
    }

}
