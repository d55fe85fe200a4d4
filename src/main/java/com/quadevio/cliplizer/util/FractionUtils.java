/*
 * Reduces a and b by their greatest common divisor, so 1920 and 1080 give 16:9.
 */
package com.quadevio.cliplizer.util;

public class FractionUtils {

    public static String asFraction(long a, long b) {
        long gcd = gcd(a, b);
        return "" + (a/gcd) + ":" + (b/gcd);
    }

    private static long gcd(long a, long b)
    {
        if (b==0) return a;
        return gcd(b,a%b);
    }
}
