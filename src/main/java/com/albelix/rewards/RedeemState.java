package com.albelix.rewards;

/**
 * Steps of the redeem dialog: confirm with the slide, request running, redeemed, failed.
 */
public enum RedeemState {
    ToRedeem,
    Loading,
    Success,
    Fail
}
