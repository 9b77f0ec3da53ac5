package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

/** R8's name for Compose's Int.sp (unboxed to its packed long), as ConstantTable calls it. */
final class c0b {
    static long h(int value) {
        return TextUnitKt.getSp(value);
    }
}
