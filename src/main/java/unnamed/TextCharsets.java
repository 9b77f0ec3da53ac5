package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Character sets of text fields in media streams. */
public final class TextCharsets {

  public static final Charset ASCII = StandardCharsets.US_ASCII;
}
