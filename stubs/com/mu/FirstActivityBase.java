/*
 * Stand-in for the game engine's launcher activity (the engine is not part of this project): an
 * Activity whose subclass says how to enter the game.
 */
package com.mu;

import android.app.Activity;

public abstract class FirstActivityBase extends Activity {
    public abstract void EnterGame();
}
