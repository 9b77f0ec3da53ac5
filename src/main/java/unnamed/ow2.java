package unnamed;

import androidx.compose.ui.unit.DpKt;

/** R8's name for Compose's Int.dp (unboxed to its float), as ConstantTable calls it. */
final class ow2 {
    static float m(int value) {
        return DpKt.getDp(value);
    }
}
