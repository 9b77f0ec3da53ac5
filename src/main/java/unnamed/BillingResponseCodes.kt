/*
 * Int extensions that test a response code against fixed values: 0 passes isOk, 7 passes
 * isItemAlreadyOwned, and three lists split other codes into recoverable, transient and critical.
 */
package unnamed

val Int.asCode: Int get() = this
val Int.isItemAlreadyOwned: Boolean get() = this == 7
val Int.describeResponse: String get() = "BillingResponse(code=$this)"
val Int.isOk: Boolean get() = this == 0
val Int.isRecoverableCode: Boolean get() = this in listOf(2, 3, 5)
val Int.isTransientCode: Boolean get() = this in listOf(6, -1)
val Int.isCriticalCode: Boolean get() = this in listOf(4, -2, 8, 1)
