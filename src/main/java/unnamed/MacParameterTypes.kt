package unnamed

import com.google.crypto.tink.mac.HmacParameters

/** Creates a set of key parameters. */
interface ParametersFactory {
    @Throws(java.security.GeneralSecurityException::class)
    fun create(): Any
}

/** The output prefix of a MAC tag: STANDARD is Tink's own 5-byte prefix. */
object OutputVariant {
    @JvmField val STANDARD: HmacParameters.Variant = HmacParameters.Variant.TINK
}

/** The hash functions of an HMAC. */
object HashAlgorithm {
    @JvmField val SHA512: HmacParameters.HashType = HmacParameters.HashType.SHA512
}
