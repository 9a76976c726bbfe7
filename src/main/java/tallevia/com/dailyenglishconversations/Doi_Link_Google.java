/*
 * Rewrites audio links by swapping the fixed link_cu prefix for ConfigSetting.Host plus /Audio/;
 * null or empty input gives an empty string.
 */
package tallevia.com.dailyenglishconversations;

public class Doi_Link_Google {
    private String link_driver = ConfigSetting.Host+"/Audio/";
    private String link_cu="http://www.talkenglish.com/Audio/";
    public String chuyen_link(String link){
        if (link!=null && !link.isEmpty()){
            return link.replace(link_cu, link_driver);
        }
        return "";
    }
}
