/*
 * Draws the pig sprite at a random x on the line y = 98 whenever the static flag sost is true;
 * La.add_hruk sets that flag on a miss, and a Timer later clears it. While the pig is hidden, x is
 * rerolled every frame. Once sost turns true, x is frozen, so each appearance stays in one random
 * spot until it hides again.
 */
package com.alex.develop.education.pigpolly;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

public class Hruker extends Actor {
    private Texture backgroundTexture;
    private Sprite backgroundSprite;
    Random rand;
    boolean sost2 = false;
    static int x = 0;
    public static boolean sost = false;

    public Hruker() {
        backgroundTexture = new Texture("hruuu.png");
        backgroundSprite = new Sprite(backgroundTexture);
        backgroundSprite.setSize(84,84);
        rand = new Random();
    }

    @Override
    public void draw(Batch batch, float alpha) {


        // While hidden, x is rerolled over 0 to SIZE_X - 101, since nextInt's bound is exclusive.
        if (!sost2) x = rand.nextInt(Polly.SIZE_X - 100);

        // Assigns sost to sost2 and tests the result. The pig is drawn only while sost is true,
        // and sost2 then stays true so the next frame skips the reroll.
        if (sost2 = sost)
        batch.draw(backgroundSprite, x , 98, backgroundSprite.getWidth(), backgroundSprite.getHeight());
    }
}
