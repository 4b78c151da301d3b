/*
 * Marker type with no members; AccountProvider hands out a PhoneAuthPrefetcher as it.
 */
package com.garrora.user.fusion.account;

public interface AccountListener {
}
