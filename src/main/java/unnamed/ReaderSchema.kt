package unnamed

/** The schema by which a ProtoReader reads a message or group into its target. */
interface ReaderSchema
