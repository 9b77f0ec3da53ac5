/*
 * Passes each value straight to Tink's HmacParameters builder; Tink checks the sizes and their
 * combination, throwing GeneralSecurityException when they are not valid.
 */
package unnamed;

import com.google.crypto.tink.mac.HmacParameters;
import java.security.GeneralSecurityException;

/** Builds Tink's HMAC parameters; the constructor's argument is unused. */
public final class MacParametersBuilder {
    /**
     * There is one Tink builder per instance, so every setter call before build shapes the same
     * parameters.
     */
    private final HmacParameters.Builder builder = HmacParameters.builder();

    public MacParametersBuilder(Object unused) {}

    public void setKeySize(int bytes) throws GeneralSecurityException {
        builder.setKeySizeBytes(bytes);
    }

    public void setTagSize(int bytes) throws GeneralSecurityException {
        builder.setTagSizeBytes(bytes);
    }

    public void setVariant(HmacParameters.Variant variant) {
        builder.setVariant(variant);
    }

    public void setHashType(HmacParameters.HashType hashType) {
        builder.setHashType(hashType);
    }

    public HmacParameters build() throws GeneralSecurityException {
        return builder.build();
    }
}
