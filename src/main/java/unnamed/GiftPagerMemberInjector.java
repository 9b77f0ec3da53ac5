/*
 * Field injection helper that assigns the given factory to the GiftPager's giftAdapterFactory
 * field, replacing any previous value without checks.
 */
package unnamed;

import noice.app.modules.live.stream.feature.gift.pager.GiftPager;

/**
 * Injects dependencies into {@link GiftPager}.
 */
public final class GiftPagerMemberInjector {
  public static void injectMembers(GiftPager instance, GiftAdapterFactory giftAdapterFactory) {
    instance.giftAdapterFactory = giftAdapterFactory;
  }
}
