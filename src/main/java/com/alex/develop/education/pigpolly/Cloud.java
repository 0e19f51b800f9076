/*
 * Drifts cloud sprites from right to left across the top band of the screen. ads() spawns a cloud
 * at construction and then spawns another every 500 to 1500 ms, using a java.util.Timer that posts
 * each call back to the render thread. draw, called each frame, spawns one extra cloud on its
 * first call, draws every cloud in Polly.camera's coordinates, moves each one left by its own
 * speed, and drops those that have fully left the screen. The Adrops array is the state that ads
 * and draw share.
 */
package com.alex.develop.education.pigpolly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class Cloud extends Actor {
    long lastDropTime;
    boolean start = true;
    Vector3 touchPos = new Vector3();
    /**
     * Holds the clouds now on screen: spawnCloud appends at the right edge, and draw removes them
     * once they pass the left edge.
     */
    Array<MyRec> Adrops;
    private Texture backgroundTexture;
    private Sprite backgroundSprite;
    MyRec letterRec;
    Timer timer = new Timer();

    public Cloud() {
        Adrops = new Array<MyRec>();
        backgroundTexture = new Texture("cloud.png");
        backgroundSprite = new Sprite(backgroundTexture);
        backgroundSprite.setSize(128, 64);
        letterRec = new Cloud.MyRec();
        letterRec.x = Polly.SIZE_X;
        letterRec.y = (Polly.SIZE_Y - 140);
        letterRec.width = 128;
        letterRec.height = 64;
        letterRec.speed = MathUtils.random(100, 350);

        ads();
    }

    /**
     * Places each cloud with its left edge at x = Polly.SIZE_X, at a random height 70 to 140 units
     * below the top, moving left at 50 to 250 units per second (both bounds inclusive in
     * MathUtils.random).
     */
    private void spawnCloud() {
        Cloud.MyRec Adrop = new Cloud.MyRec();
        Adrop.x = Polly.SIZE_X;
        Adrop.y = MathUtils.random((Polly.SIZE_Y - 140), (Polly.SIZE_Y - 70));
        Adrop.width = 128;
        Adrop.height = 64;
        Adrop.speed = MathUtils.random(50, 250);
        Adrops.add(Adrop);
        lastDropTime = TimeUtils.nanoTime();
    }

    @Override
    public void draw(Batch batch, float alpha) {


        // On the first frame this adds a second cloud beside the one the constructor's ads() call
        // already spawned.
        if (start) {
            spawnCloud();
            start = false;
        }

        batch.setProjectionMatrix(Polly.camera.combined);

        for (Cloud.MyRec Adrop : Adrops) {
            batch.draw(backgroundSprite, Adrop.x, Adrop.y);
        }

        Iterator<Cloud.MyRec> iter = Adrops.iterator();
        while (iter.hasNext()) {
            Cloud.MyRec raindrop = iter.next();
            // Movement is scaled by frame time, so a cloud at speed 200 moves about 3.3 units in a
            // 1/60 s frame, at any frame rate.
            raindrop.x -= raindrop.speed * Gdx.graphics.getDeltaTime();
            // 128 is the cloud width, so a cloud is removed only once its right edge has passed x
            // = 0.
            if (raindrop.x + 128 < 0) iter.remove();
        }

    }

    /**
     * Rectangle that also carries a per-cloud speed in units per second; draw reads only x, y and
     * speed.
     */
    class MyRec extends Rectangle {
        public int speed = 100;
    }


    /**
     * Spawns a cloud now and schedules the next call, so each call sets up exactly one more and
     * clouds keep coming for as long as the Timer runs.
     */
    void ads() {
        spawnCloud();
        // The one Timer waits on its own thread and hands the next call to the render thread, so
        // Adrops is only changed where draw iterates it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Gdx.app.postRunnable(Cloud.this::ads);
            }
        }, MathUtils.random(500, 1500));


    }

}
