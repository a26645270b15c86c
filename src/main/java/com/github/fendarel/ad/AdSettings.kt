package com.github.fendarel.ad

/**
 * The app's ad settings from the server: whether ads may show, and the accounts that serve them.
 */
class AdSettings {
    var canShow: Boolean? = null
    var accounts: List<AdAccount>? = null
    var config: Config? = null

    class Config {
        /** The ids of the accounts in use, comma-separated. */
        var availableAccounts: String? = null
    }
}
