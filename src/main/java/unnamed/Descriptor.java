/*
 * Exposes a version number, an enabled flag and a payload object.
 */
package unnamed;

public interface Descriptor {
    int getVersion();

    boolean isEnabled();

    DescriptorPayload getPayload();
}
