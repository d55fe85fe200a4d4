/*
 * Computes a truncated percentage of number against saturated, and picks a random int in the
 * inclusive range min to max.
 */
package com.ixvovik.util;

import java.util.Random;

public class NumberUtils {
    /**
     * Example: saturated 1000 and number 250 give onePercent 10 and return 25; a number under
     * onePercent returns 0.
     */
    public static int getCent(long saturated, long number) {
        long onePercent = saturated / 100;
        if (onePercent > number) {
            return 0;
        }
        return (int) (number / onePercent);
    }

    public static int getRandomNumber(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }
}
