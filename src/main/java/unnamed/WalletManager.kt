package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import noice.app.modules.coins.model.Wallet

/** The user's wallet as last loaded: screens observe it, and its coin balance decides coin purchases. */
object WalletManager {
    private val wallet = MutableLiveData<Wallet?>()

    /** Free and paid coins together; null before a wallet is loaded. */
    val balance: Int? get() = wallet.value?.getTotalCoinBalance()

    fun observe(owner: LifecycleOwner, observer: (Wallet?) -> Unit) = wallet.observe(owner) { observer(it) }

    fun updateWallet(wallet: Wallet?) {
        this.wallet.value = wallet
    }

    fun getCoinBalance(): String = NumberFormatUtils.formatNumber(balance ?: 0)
}
