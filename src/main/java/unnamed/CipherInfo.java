/*
 * Holds one sample's decryption data in public mutable fields. set overwrites all of them in one
 * call, so one object can be refilled for each sample. The arrays are stored by reference, not
 * copied, so later changes to them show through.
 */
package unnamed;

/** The encryption data of a sample: its IV, key, mode and subsample table. */
public final class CipherInfo {

  public byte[] iv;
  public byte[] key;
  public int mode;
  public int numSubSamples;
  public int[] clearByteCounts;
  public int[] encryptedByteCounts;
  public int encryptedBlocks;
  public int clearBlocks;

  public void set(int numSubSamples, int[] clearByteCounts, int[] encryptedByteCounts, byte[] key,
      byte[] iv, int mode, int encryptedBlocks, int clearBlocks) {
    this.numSubSamples = numSubSamples;
    this.clearByteCounts = clearByteCounts;
    this.encryptedByteCounts = encryptedByteCounts;
    this.key = key;
    this.iv = iv;
    this.mode = mode;
    this.encryptedBlocks = encryptedBlocks;
    this.clearBlocks = clearBlocks;
  }
}
