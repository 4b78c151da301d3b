package com.evrirex.yummy.app.util;

/**
 * Turns a speech score (0 to 100) into stars and coins: 80 and above earns 3, 60 and above 2,
 * anything lower 1, so every answer earns something.
 */
public class CoinScoreUtil {

    public static int calculateStars(int score) {
        if (score >= 80) {
            return 3;
        }
        if (score >= 60) {
            return 2;
        }
        return 1;
    }

    /**
     * One coin per star.
     */
    public static int getCoins(int score) {
        return calculateStars(score);
    }
}
