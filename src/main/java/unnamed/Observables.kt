package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/** A value that bound views observe: data binding's ObservableField. */
typealias ObservableItem<T> = ObservableField<T>

/** A flag that bound views observe: data binding's ObservableBoolean. */
typealias ObservableFlag = ObservableBoolean
