package noice.app.modules.live.stream.feature.gift.pager

import unnamed.GiftAdapterFactory

/** The gift pager of a live stream; its adapter factory is injected (GiftPagerMemberInjector). */
class GiftPager {
    lateinit var giftAdapterFactory: GiftAdapterFactory
}
