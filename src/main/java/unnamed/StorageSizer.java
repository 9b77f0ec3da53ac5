/*
 * Measures how many bytes the assetpacks folder under the app's files directory takes, by summing
 * file lengths in a recursive walk.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class StorageSizer {
    public final Context context;

    public StorageSizer(Context context) {
        this.context = context;
    }

    public final long getAssetPackSize() {
        File file = new File(context.getFilesDir(), "assetpacks");
        return StorageSizer.sizeOf(file);
    }

    /**
     * Plain files return their length, a missing path gives 0 from File.length, and a directory
     * whose listing fails counts as 0. Example: a folder holding files of 10 and 20 bytes plus a
     * subfolder with one 5-byte file gives 35.
     */
    public static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] childFiles = file.listFiles();
        long size = 0;
        if (childFiles != null) {
            for (File childFile : childFiles) {
                size += sizeOf(childFile);
            }
        }
        return size;
    }
}
