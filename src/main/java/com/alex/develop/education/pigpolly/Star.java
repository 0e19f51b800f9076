/*
 * Scatters ten small star sprites at random over a fixed region and moves them all to new random
 * spots about once every one to two seconds. twinkle runs on a java.util.Timer and flips the
 * static flag sost, then reschedules itself after 1000 to 1999 ms. draw sees the flag false,
 * reshuffles every star and sets the flag back to true. Because sost is static, a flip from any
 * instance reaches every instance.
 */
package com.alex.develop.education.pigpolly;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Star extends Actor {
    private Texture backgroundTexture;
    private Sprite backgroundSprite;
    Random rand;
    static boolean sost2 = false;
    Array<Rectangle> Stars;
    static int x = 0;
    static int y = 0;
    static boolean sost = true;
    Timer timer = new Timer();

    public Star() {
        backgroundTexture = new Texture("star.png");
        backgroundSprite = new Sprite(backgroundTexture);
        backgroundSprite.setSize(8, 8);
        rand = new Random();
        Stars = new Array<Rectangle>();
        // The ten stars span x 10 to 209 and y 200 to 459, since nextInt's bound is exclusive.
        for (int i = 0; i < 10; i++) {
            Rectangle clo = new Rectangle();
            clo.x = rand.nextInt(200) + 10;
            clo.y = rand.nextInt(260) + 200;
            clo.width = 8;
            clo.height = 8;
            Stars.add(clo);
        }
        // The first flip turns the initial true into false, so the first frame already reshuffles.
        twinkle();
    }

    @Override
    public void draw(Batch batch, float alpha) {
        // A false flag, set by twinkle or reshuffle, moves every star over the same ranges as the
        // constructor. Setting it back to true limits this to one reshuffle per flip.
        if (!sost) {
            for (Rectangle clo : Stars) {
                clo.x = rand.nextInt(200) + 10;
                clo.y = rand.nextInt(260) + 200;
            }
            sost = !sost;
        }

        for (Rectangle clo : Stars)
            batch.draw(backgroundSprite, clo.x, clo.y);

    }



    public void reshuffle() {
        // Writes to the static field, so it affects all Star instances.
        sost = false;
    }

    /**
     * Each run flips the flag and schedules one more run; since draw restores true after each
     * reshuffle, each flip to false gives one reshuffle.
     */
    public void twinkle() {
        sost = !sost;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                twinkle();
            }
        }, rand.nextInt(1000) + 1000);
    }

}
