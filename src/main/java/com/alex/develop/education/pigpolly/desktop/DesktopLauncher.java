package com.alex.develop.education.pigpolly.desktop;

import com.alex.develop.education.pigpolly.ActionResolver;
import com.alex.develop.education.pigpolly.Polly;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start. The phone's ad service is not here: the ActionResolver handed to the game is a
 * plain stand-in that only logs the request.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Pig Polly");
        // The window opens at the world size, so the picture starts unstretched.
        config.setWindowedMode(Polly.SIZE_X, Polly.SIZE_Y);
        // The constructor runs the game loop and returns only once the window has closed. Nothing
        // after it runs while the game is open.
        new Lwjgl3Application(new Polly(new ActionResolver() {
            @Override
            public void showOrLoadInterstital() {
                Gdx.app.log("ActionResolver", "interstitial requested (no ad service on desktop)");
            }
        }), config);
        // Cloud's and Star's timers are non-daemon threads that never stop: end the process once
        // the window has closed.
        System.exit(0);
    }
}
