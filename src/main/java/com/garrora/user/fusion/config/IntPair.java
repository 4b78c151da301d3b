/*
 * Holds two ints with getters and decimal-string forms. Only the two-argument constructor sets the
 * fields, so the no-argument form and the shared default both hold 0 and 0.
 */
package com.garrora.user.fusion.config;

public class IntPair {
    private static IntPair defaultInstance = new IntPair(0, 0);

    private int second;
    private int first;

    public IntPair() {
    }

    public static IntPair getDefault(){
        return defaultInstance;
    }

    public int getSecond() {
        return second;
    }

    public String getSecondString() {
        return "" + second; 
    }

    public int getFirst() {
        return first;
    }

    public String getFirstString() {
        return "" + first;
    }

    public IntPair(int first, int second) {
        this.second = second;
        this.first = first;
    }
}
