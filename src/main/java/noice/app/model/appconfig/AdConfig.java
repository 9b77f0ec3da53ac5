package noice.app.model.appconfig;

/**
 * The ad settings for one kind of entity: the ad server's URL and the query parameters added to
 * its ad tags.
 */
public class AdConfig {
    private String entityType;
    private String url;
    private String adsQueryParams;

    public String getEntityType() {
        return entityType;
    }

    public String getUrl() {
        return url;
    }

    public String getAdsQueryParams() {
        return adsQueryParams;
    }
}
