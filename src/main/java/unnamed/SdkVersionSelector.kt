/*
 * Picks the factory from the device SDK level. CompatFactory is used at UPSIDE_DOWN_CAKE or above,
 * or when the level can't be read; otherwise the parent's choice is kept. The level is read once,
 * by reflection, when SdkInfo is first used.
 */
package unnamed

import android.os.Build

/**
 * 根据SDK版本选择
 */
open class SdkVersionSelector : BaseVersionFactory() {
    /**
     * 当前 SDK 版本是否不小于给定版本，无法获取当前版本时返回 true
     */
    private fun isSdkAtLeast(sdkVersion: Int): Boolean {
        val currentSdkVersion = SdkInfo.sdkInt ?: return true
        return currentSdkVersion >= sdkVersion
    }

    override fun createFactory(): BaseFactory {
        return if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            CompatFactory()
        } else super.createFactory()
    }

    /**
     * sdk版本，辅助字段，仅供内部使用
     */
    internal object SdkInfo {
        // sdk version
        @JvmField
        val sdkInt: Int?

        init {
            var sdkInt: Int? = null
            try {
                val versionCls = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = versionCls.getField("SDK_INT")
                val sdkIntValue = sdkIntField[null]
                if (sdkIntValue is Int) {
                    sdkInt = sdkIntValue
                }
            } catch (t: Throwable) {
                // 获取失败时保持为 null
            }
            // Zero, negative or unreadable values become null, which isSdkAtLeast treats as new
            // enough.
            this.sdkInt = if (sdkInt != null && sdkInt > 0) sdkInt else null
        }
    }
}
