package unnamed;

/** Where a sample lies in a {@link SampleDataQueue}, its size and its encryption parameters. */
public final class SampleExtras {

  public long offset;
  public int size;
  public CipherParams cipherParams;
}
