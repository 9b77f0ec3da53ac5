package unnamed;

import android.os.Build;

/** The platform the code runs on. */
public final class PlatformInfo {

  public static final int sdkInt = Build.VERSION.SDK_INT;
}
