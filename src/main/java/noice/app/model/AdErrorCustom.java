package noice.app.model;

import com.google.ads.interactivemedia.v3.api.AdError;

/**
 * An ad error as the player reports it: where it came from, the IMA error's code, message and type,
 * and how long the ad and the VAST server took to load.
 */
public class AdErrorCustom {
    private final String errorSource;
    private final Integer errorCode;
    private final String errorMessage;
    private final AdError.AdErrorType errorType;
    private final Long loadTime;
    private final Long vastLoadTime;

    public AdErrorCustom(String errorSource, Integer errorCode, String errorMessage, AdError.AdErrorType errorType,
                         Long loadTime, Long vastLoadTime) {
        this.errorSource = errorSource;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorType = errorType;
        this.loadTime = loadTime;
        this.vastLoadTime = vastLoadTime;
    }

    public String getErrorSource() {
        return errorSource;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public AdError.AdErrorType getErrorType() {
        return errorType;
    }

    public Long getLoadTime() {
        return loadTime;
    }

    public Long getVastLoadTime() {
        return vastLoadTime;
    }
}
