/*
 * Deprecated subclass of SupportBase that adds no members of its own.
 */
package unnamed;

@Deprecated
public class LegacyBase extends SupportBase {
  
}
