/*
 * Runs a catching round: one letter image falls from the top at 200 units per second while the
 * player drags a paddle along the bottom by touch. A caught letter plays its own sound; a missed
 * one plays a fail sound and shows the pig. draw drives each frame and spawns the first letter on
 * its first call, and every catch or miss calls spawnLetter, which picks one of thirty texture and
 * sound pairs and hands it to set_Assets. A miss sets the static Hruker.sost, which Hruker reads
 * to draw the pig, and a Timer clears it again on its own thread.
 */
package com.alex.develop.education.pigpolly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class La extends Actor {

    long lastDropTime;
    boolean start = true;
    Polly polly;
    Vector3 touchPos;
    /**
     * The falling letters' hit boxes; each removal for a catch or miss is followed by one
     * spawnLetter call that adds a replacement.
     */
    Array<Rectangle> Adrops;
    public Sound dropSound;
    private Texture backgroundTexture;
    private Sprite backgroundSprite;
    /**
     * Catching area of 160 by 60 units with its bottom at y = 20; only x changes afterwards, from
     * touch input and clamping.
     */
    Rectangle paddleRec;

    public Sound failSound;
    Timer timer = new Timer();
    Sound lastSound;
    Texture lastTexture;

    /**
     * The Asset and mp3 arguments only cover the first letter; spawnLetter replaces them with a
     * random one.
     */
    public La(Texture Asset, String mp3, Polly polly) {
        this.polly = polly;
        touchPos = new Vector3();
        Adrops = new Array<Rectangle>();
        dropSound = Gdx.audio.newSound(Gdx.files.internal(mp3));
        dropSound.setVolume(0,10);
        backgroundTexture = Asset;
        backgroundSprite = new Sprite(backgroundTexture);
        backgroundSprite.setSize(60,60);
        paddleRec = new Rectangle();
        paddleRec.x = Polly.SIZE_X / 2 - 30;
        paddleRec.y = 20;
        paddleRec.width = 160;
        paddleRec.height = 60;

        // Played on every miss, as dropSound is played on every catch.
        failSound = Gdx.audio.newSound(Gdx.files.internal(new String("hruk.mp3")));
    }

    /**
     * Spawns one letter at a random x along the top edge.
     */
    private void spawnLetter() {
        Rectangle Adrop = new Rectangle();
        // The upper bound leaves room for the 64-unit width, and y = SIZE_Y puts the letter's
        // bottom edge at the top of the world, so it enters from above.
        Adrop.x = MathUtils.random(0, Polly.SIZE_X - 64);

        Adrop.y = Polly.SIZE_Y;
        Adrop.width = 64;
        Adrop.height = 64;
        Adrops.add(Adrop);
        lastDropTime = TimeUtils.nanoTime();

        Random rand = new Random();
        // Draws from 0 to 29, one for each asset pair below, so every spawn loads a new texture
        // and sound; set_Assets disposes the pair before the current one.
        int i = rand.nextInt(30);


        if (i == 0) set_Assets(new Texture("A_rus.png") ,  new String("a_rus.mp3"));
        if (i == 1) set_Assets(new Texture("b_rus.png") ,  new String("b_rus.mp3"));
        if (i == 2) set_Assets(new Texture("v_rus.png") ,  new String("v_rus.mp3"));
        if (i == 3) set_Assets(new Texture("g_rus.png") ,  new String("g_rus.mp3"));
        if (i == 4) set_Assets(new Texture("d_rus.png") ,  new String("d_rus.mp3"));
        if (i == 5) set_Assets(new Texture("ce_rus.png") , new String("ce_rus.mp3"));
        if (i == 6) set_Assets(new Texture("ch_rus.png") , new String("ch_rus.mp3"));
        if (i == 7) set_Assets(new Texture("e_rus.png") ,  new String("e_rus.mp3"));
        if (i == 8) set_Assets(new Texture("ee_rus.png") , new String("ee_rus.mp3"));
        if (i == 9) set_Assets(new Texture("eee_rus.png") ,    new String("eee_rus.mp3"));
        if (i == 10) set_Assets(new Texture("f_rus.png") , new String("f_rus.mp3"));
        if (i == 11) set_Assets(new Texture("h_rus.png") , new String("h_rus.mp3"));
        if (i == 12) set_Assets(new Texture("i_rus.png") , new String("i_rus.mp3"));
        if (i == 13) set_Assets(new Texture("ia_rus.png") , new String("ia_rus.mp3"));
        if (i == 14) set_Assets(new Texture("ii_rus.png") , new String("ii_rus.mp3"));
        if (i == 15) set_Assets(new Texture("iu_rus.png") , new String("iu_rus.mp3"));
        if (i == 16) set_Assets(new Texture("j_rus.png") , new String("j_rus.mp3"));
        if (i == 17) set_Assets(new Texture("k_rus.png") , new String("k_rus.mp3"));
        if (i == 18) set_Assets(new Texture("l_rus.png") , new String("l_rus.mp3"));
        if (i == 19) set_Assets(new Texture("m_rus.png") , new String("m_rus.mp3"));
        if (i == 20) set_Assets(new Texture("o_rus.png") , new String("o_rus.mp3"));
        if (i == 21) set_Assets(new Texture("p_rus.png") , new String("p_rus.mp3"));
        if (i == 22) set_Assets(new Texture("pe_rus.png") , new String("pe_rus.mp3"));
        if (i == 23) set_Assets(new Texture("s_rus.png") , new String("s_rus.mp3"));
        if (i == 24) set_Assets(new Texture("t_rus.png") , new String("t_rus.mp3"));
        if (i == 25) set_Assets(new Texture("u_rus.png") , new String("u_rus.mp3"));
        if (i == 26) set_Assets(new Texture("w_rus.png") , new String("w_rus.mp3"));
        if (i == 27) set_Assets(new Texture("wa_rus.png") , new String("wa_rus.mp3"));
        if (i == 28) set_Assets(new Texture("x_rus.png") , new String("x_rus.mp3"));
        if (i == 29) set_Assets(new Texture("z_rus.png") , new String("z_rus.mp3"));
    }

    @Override
    public void draw(Batch batch, float alpha) {


        if (start) {
            spawnLetter();
            start = false;
        }

        // Draws in Polly.camera's world coordinates, the same space the touch point is unprojected
        // into below.
        batch.setProjectionMatrix(Polly.camera.combined);

        // Every letter is drawn with the single current backgroundSprite, which is the texture
        // chosen by the latest spawnLetter.
        for (Rectangle Adrop : Adrops) {
            batch.draw(backgroundSprite, Adrop.x, Adrop.y);
        }

        if (Gdx.input.isTouched()) {
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Turns screen pixels, whose y grows downward, into world coordinates before the
            // paddle is placed.
            Polly.camera.unproject(touchPos);
            // Centres the paddle on the touch point in world coordinates, by its own width.
            paddleRec.x = (int) (touchPos.x - paddleRec.width / 2);
        }
        // Clamps the left edge, so a touch near x = 0 cannot push the paddle off screen.
        if (paddleRec.x < 0) paddleRec.x = 0;
        // The clamp uses the paddle's own width, so the whole paddle stays on the screen.
        if (paddleRec.x > Polly.SIZE_X - paddleRec.width) paddleRec.x = Polly.SIZE_X - paddleRec.width;

        Iterator<Rectangle> iter = Adrops.iterator();
        while (iter.hasNext()) {
            Rectangle raindrop = iter.next();
            // The fall is scaled by frame time: at 1/60 s per frame a letter drops about 3.3 units
            // per frame, or 200 per second.
            raindrop.y -= 200 * Gdx.graphics.getDeltaTime();
            // 64 is the letter height, so a miss counts only once the top edge is below y = 0.
            if (raindrop.y + 64 < 0) {
                iter.remove();
                add_hruk();
                failSound.play();
                spawnLetter();
            }
            if (raindrop.overlaps(paddleRec)) {
                // Plays before spawnLetter swaps in the next pair, so the caught letter's own
                // sound is the one heard.
                dropSound.play();
                iter.remove();
                spawnLetter();
            }
        }




    }

    /**
     * Each call makes a new Sound; the pair before the current one is disposed, as the letter just
     * caught may still be sounding and is still in the batch this frame.
     */
    public void set_Assets(Texture Asset, String mp3){
        if (lastSound != null) lastSound.dispose();
        if (lastTexture != null) lastTexture.dispose();
        lastSound = dropSound;
        lastTexture = backgroundTexture;
        // The mp3 name is resolved as an internal file, like every other asset in this class.
        dropSound = Gdx.audio.newSound(Gdx.files.internal(mp3));
        backgroundTexture = Asset;
        // A new Sprite is built so that draw picks up the new texture.
        backgroundSprite = new Sprite(backgroundTexture);
        backgroundSprite.setSize(60,60);
    }


    /**
     * Runs on the Timer's thread and clears the static flag that Hruker.draw checks, which hides
     * the pig.
     */
    public void hruk_del() {
        Hruker.sost = false;
    }

    /**
     * Shows the pig for 650 ms from the latest miss; the Timer of the one before, with its hiding,
     * is cancelled.
     */
    public void add_hruk() {
        Hruker.sost = true;
        // A cancelled java.util.Timer cannot schedule again, so a fresh Timer replaces it.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hruk_del();
            }
        }, 650);

    }
}
