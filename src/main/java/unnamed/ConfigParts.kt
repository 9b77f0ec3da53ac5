package unnamed

/** Marks the protobuf messages and their builders. */
interface MessageContract

/** The tag type of the builders' second constructor; its value is unused. */
class ConfigBuilderTag

/** RuntimeConfig's header, config and settings sub-messages. */
class HeaderSection

class ConfigSection

class SettingsSection

/** Checks the values of RuntimeConfig's enum field; named in its message info. */
object FieldVerifier
