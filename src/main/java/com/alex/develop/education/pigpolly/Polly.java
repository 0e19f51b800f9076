/*
 * Builds a libGDX scene2d stage over a fixed 800 by 480 world, fills it with four actors and asks
 * the ActionResolver for one interstitial when the game is created. Each frame clears the screen
 * to a blue, advances every actor by the frame's delta time and then draws them. The camera is a
 * static field, so any code reading Polly.camera sees null until create() has run.
 */
package com.alex.develop.education.pigpolly;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The game: a stage over an 800 by 480 world holding the stars, the clouds, the pig and the falling
 * letter, drawn in that order.
 */
public class Polly extends ApplicationAdapter {
    public static final int SIZE_X = 800;
    public static final int SIZE_Y = 480;
    /**
     * Replaced on each create(); shared through the class rather than the instance.
     */
    public static OrthographicCamera camera;
    ActionResolver actionResolver;
    Stage stage;

    public Polly(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }

    @Override
    public void create() {
        camera = new OrthographicCamera();
        camera.setToOrtho(false, SIZE_X, SIZE_Y);
        // A StretchViewport scales the fixed world to any window without keeping its aspect ratio,
        // so actors always work in 800 by 480 world units.
        stage = new Stage(new StretchViewport(SIZE_X, SIZE_Y, camera));
        stage.addActor(new Star());
        stage.addActor(new Cloud());
        stage.addActor(new Hruker());
        // The last actor is handed this game instance.
        stage.addActor(new La(new Texture("A_rus.png"), "a_rus.mp3", this));
        actionResolver.showOrLoadInterstital();
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.25f, 0.45f, 0.8f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the world, keeping (0,0) at the bottom-left corner.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
