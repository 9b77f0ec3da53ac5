package unnamed

/** What the in-app browser's web-view client reports to its activity. */
enum class BrowserEvent {
    VOUCHER_REDEEMED,
    PAGE_LOAD_FINISHED,
    ON_LOAD_ERROR,
    REDIRECT_TO_MARKET,
    IN_APP_REDIRECTION,
}
