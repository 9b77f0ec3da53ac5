package unnamed

/** The schema by which a ProtoReader reads a message or group into its target. */
interface ReaderSchema

/** The extensions a ProtoReader may meet while it reads a message. */
class ExtensionLookup

/** The bytes of a bytes field, as ProtoReader.readBytes returns them. */
class ByteSequence
