package com.albelix.gsClass.modal;

import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * The member's GS wallet as shown on the top-up screen: the cashless account and its balance.
 */
public class WalletState {

    public Account account;

    public WalletState(JSONObject json) {
        JSONObject accountJson = json.optJSONObject("account");
        if (accountJson != null) {
            account = new Account(accountJson);
        }
    }

    /** The cashless account: balance in minor units and its currency code. */
    public static class Account {
        public long totalCashLess;
        public String currencyCode;

        public Account(JSONObject json) {
            totalCashLess = json.optLong("totalCashLess", 0L);
            currencyCode = json.optString("currencyCode", Currency.getInstance(Locale.UK).getCurrencyCode());
        }

        /** The balance as a currency amount, e.g. 1250 in GBP gives "£12.50". */
        public String getTotalCashLessToDisplay() {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(currencyCode));
            return format.format(totalCashLess / 100.0);
        }
    }
}
