package unnamed;

/** The key and the cipher mode and pattern with which a track's samples are encrypted. */
public final class CipherParams {

  public final int mode;
  public final byte[] key;
  public final int encryptedBlocks;
  public final int clearBlocks;

  public CipherParams(int mode, byte[] key, int encryptedBlocks, int clearBlocks) {
    this.mode = mode;
    this.key = key;
    this.encryptedBlocks = encryptedBlocks;
    this.clearBlocks = clearBlocks;
  }
}
