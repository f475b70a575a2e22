// Stand-in for the Branch SDK's CurrencyType: a few ISO 4217 currency codes.
package io.branch.referral.util;

public enum CurrencyType {
    USD, EUR, GBP, JPY, CNY, INR, CAD, AUD, CHF, RUB, BRL, KRW;

    /** Returns the constant for the given code, or null if the code is unknown or null. */
    public static CurrencyType getValue(String code) {
        if (code == null) {
            return null;
        }
        for (CurrencyType type : values()) {
            if (type.name().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
