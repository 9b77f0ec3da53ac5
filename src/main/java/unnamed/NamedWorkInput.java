/*
 * Holds a name together with a WorkManager Data input in two final fields, both annotated
 * non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

public class NamedWorkInput {

    @NonNull
    public final String name;
    @NonNull
    public final androidx.work.Data input;

    public NamedWorkInput(@NonNull String name, @NonNull androidx.work.Data input) {
        this.name = name;
        this.input = input;
    }
}
