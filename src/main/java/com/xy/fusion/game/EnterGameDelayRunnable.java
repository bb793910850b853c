/*
 * Runnable that makes the given SplashActivityNew enter the game, then sets SplashActivityNew's
 * static isStartGame flag.
 */
package com.xy.fusion.game;

class EnterGameDelayRunnable implements Runnable {
    final SplashActivityNew activity;

    EnterGameDelayRunnable(SplashActivityNew splashActivityNew) {
        this.activity = splashActivityNew;
    }

    @Override
    public void run() {
        // 进游戏
        activity.EnterGame();
        SplashActivityNew.isStartGame = true;
    }
}
