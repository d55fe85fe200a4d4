package com.quadevio.cliplizer;

/**
 * The value MainActivity's guarded branches compare against: below 0 lets each of them run.
 */
public class BranchGuard {

    public static int value() {
        return -1;
    }
}
