/*
 * Produces MAC parameters on each create call: key size 64, tag size 64, the standard output
 * variant and SHA-512 hashing. create declares GeneralSecurityException, so a failure from build
 * reaches the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyTemplateFactory implements ParametersFactory {
    public static final KeyTemplateFactory INSTANCE = new KeyTemplateFactory();

    @Override
    public final Object create() throws GeneralSecurityException {
        MacParametersBuilder builder = new MacParametersBuilder(null);
        builder.setKeySize(64);
        builder.setTagSize(64);
        builder.setVariant(OutputVariant.STANDARD);
        builder.setHashType(HashAlgorithm.SHA512);
        return builder.build();
    }
}
