/*
 * Runnable with the same body as EnterGameDelayRunnable: it calls EnterGame on the held
 * SplashActivityNew, then sets SplashActivityNew.isStartGame to true.
 */
package com.xy.fusion.game;

class EnterGameRunnable implements Runnable {
    final SplashActivityNew activity;

    EnterGameRunnable(SplashActivityNew splashActivityNew) {
        this.activity = splashActivityNew;
    }

    @Override
    public void run() {
        // 进游戏
        activity.EnterGame();
        SplashActivityNew.isStartGame = true;
    }
}
