/*
 * Holds coin, diamond and live-room diamond balances alongside ltv.
 */
package noice.app.modules.coins.model

data class Wallet(
    val freeCoinBalance : Int?,
    val coinBalance : Int?,
    val diamondBalance :Int?,
    var liveRoomDiamondBalance: Int?,
    val ltv : Int
){
    fun getTotalCoinBalance() : Int?{
        // Null only when both balances are null, so 5 and null gives 5.
        return if (coinBalance ==null && freeCoinBalance == null) null else ((coinBalance ?:0) + (freeCoinBalance ?:0))
    }

}
