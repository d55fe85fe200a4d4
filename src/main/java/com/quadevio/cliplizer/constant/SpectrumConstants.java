/*
 * Holds one shared int constant, NO_USE, with the value 40.
 */
package com.quadevio.cliplizer.constant;

public class SpectrumConstants {

    public static final int NO_USE = 40;

}
