/*
 * Returns a string in every case, so callers must compare the result with "true" rather than test
 * a boolean.
 */
package com.peltevik.uerbl.util;

/**
 * 银行卡号校验: checks a bank card number (16 to 19 digits, Luhn check digit).
 */
public class CardNumberValidator {

    /** "true" when the number is a valid bank card number, otherwise the message to show. */
    public static String validate(String cardNumber) {
        if (cardNumber == null || cardNumber.length() == 0) {
            return "银行卡号不能为空！";
        }
        if (!cardNumber.matches("\\d{16,19}")) {
            return "银行卡号应为16到19位数字！";
        }
        int sum = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            // Walks from the last digit, with i counting positions from the right, so the check
            // digit is position 0.
            int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            // Example: 4111111111111111 sums to 30, a multiple of 10, so it passes.
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0 ? "true" : "银行卡号校验失败，请检查后重新输入！";
    }
}
