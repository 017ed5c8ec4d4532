/*
 * Empty interface with no members, so implementing it adds no obligations.
 */
package com.albelix.rewards;

public interface RewardsOptions {
}
