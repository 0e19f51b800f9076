/*
 * Starts a headless libGDX backend once with a mocked GL, then creates one shared Polly by hand
 * and inspects its stage through actor(index). The game and its stage are static, so every test
 * works on the same actors. Tests set the actors' fields and static flags directly, then call draw
 * with a mocked Batch and check what changed. Gdx.graphics and Gdx.input are swapped for fresh
 * mocks before each test, so one test's stubbing never reaches the next.
 */
package com.alex.develop.education.pigpolly;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.nio.IntBuffer;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

/**
 * The game's jobs on the headless backend. It has no GL, so a GL20 mock answers every handle and
 * status query with 1 and every name with "", which lets textures and the stage's shader be made.
 */
public class PollyTest {
    /**
     * Static so that create() in startGame and the check in the first test see the same mock.
     */
    static ActionResolver actionResolver = mock(ActionResolver.class);
    static Polly polly = new Polly(actionResolver);
    Batch batch = mock(Batch.class);

    @BeforeClass
    public static void startGame() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate is set so the backend does not drive frames; the cloud test relies on
        // posted runnables waiting until it calls executeRunnables itself.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // GL is replaced after the backend starts. Queries that report through an IntBuffer, such
        // as a shader's compile status, get 1 written at index 0; otherwise they would read 0 and
        // be taken as failure.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
            for (Object argument : invocation.getArguments())
                if (argument instanceof IntBuffer) ((IntBuffer) argument).put(0, 1);
            Class<?> type = invocation.getMethod().getReturnType();
            return type == int.class ? 1 : type == String.class ? "" : RETURNS_DEFAULTS.answer(invocation);
        });
        // The screen reports exactly the world size, matching the paddle test's expectation that a
        // touch at a screen x lands at the same world x.
        standInForScreenAndInput();
        polly.create();
    }

    @Before
    public void standInForScreenAndInputEachTest() {
        // Fresh mocks here stop stubbings such as isTouched returning true, or a 0.1 delta time,
        // from leaking into later tests.
        standInForScreenAndInput();
    }

    static void standInForScreenAndInput() {
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(Polly.SIZE_X);
        when(Gdx.graphics.getHeight()).thenReturn(Polly.SIZE_Y);
        Gdx.input = mock(Input.class);
    }

    /**
     * Indices follow the addActor order in create(): 0 Star, 1 Cloud, 2 Hruker, 3 La.
     */
    static Actor actor(int index) {
        return polly.stage.getActors().get(index);
    }

    /**
     * Leaves the actor at index 3 holding exactly the given rectangle, with start cleared, so one
     * draw acts on a known drop whatever earlier tests left.
     */
    static La letter(Rectangle drop) {
        La la = (La) actor(3);
        la.start = false;
        la.Adrops.clear();
        la.Adrops.add(drop);
        return la;
    }

    @Test
    public void createBuildsTheStageInDrawingOrderAndAsksForOneInterstitial() {
        assertNotNull(Polly.camera);
        assertEquals(4, polly.stage.getActors().size);
        assertTrue(actor(0) instanceof Star);
        assertTrue(actor(1) instanceof Cloud);
        assertTrue(actor(2) instanceof Hruker);
        assertTrue(actor(3) instanceof La);
        // Exactly one call, because create() runs only once, in startGame, for the whole class.
        verify(actionResolver, times(1)).showOrLoadInterstital();
    }

    @Test
    public void caughtLetterPlaysItsSoundAndANewOneStartsAtTheTop() {
        La la = (La) actor(3);
        // Placed on the paddle's corner so that the drop overlaps the paddle.
        Rectangle drop = new Rectangle(la.paddleRec.x, la.paddleRec.y, 64, 64);
        letter(drop);
        Sound sound = mock(Sound.class);
        la.dropSound = sound;
        la.draw(batch, 1);
        verify(sound).play();
        assertEquals(1, la.Adrops.size);
        assertNotSame(drop, la.Adrops.first());
        assertEquals(Polly.SIZE_Y, la.Adrops.first().y, 0);
        verify(sound, never()).dispose();
        // Clearing first makes the glDeleteTexture check count only the second catch, which is
        // expected to dispose the sound set above.
        clearInvocations(Gdx.gl);
        letter(new Rectangle(la.paddleRec.x, la.paddleRec.y, 64, 64)).draw(batch, 1);
        verify(sound).dispose();
        verify(Gdx.gl).glDeleteTexture(anyInt());
    }

    @Test
    public void missedLetterShowsThePigForAboutAMomentAndANewOneStartsAtTheTop() throws InterruptedException {
        // A top edge at -65 + 64 = -1 puts the drop wholly below the screen.
        La la = letter(new Rectangle(0, -65, 64, 64));
        Sound oink = mock(Sound.class);
        la.failSound = oink;
        Hruker.sost = false;
        la.draw(batch, 1);
        long shown = System.currentTimeMillis();
        assertTrue(Hruker.sost);
        verify(oink).play();
        assertEquals(1, la.Adrops.size);
        assertEquals(Polly.SIZE_Y, la.Adrops.first().y, 0);
        while (Hruker.sost && System.currentTimeMillis() - shown < 3000) Thread.sleep(10);
        assertFalse(Hruker.sost);
        assertTrue(System.currentTimeMillis() - shown >= 600);
    }

    @Test
    public void paddleIsCentredOnTheTouchAndStaysOnTheScreen() {
        // A drop at y = 480 neither meets the paddle nor leaves the screen in one draw.
        La la = letter(new Rectangle(0, Polly.SIZE_Y, 64, 64));
        when(Gdx.input.isTouched()).thenReturn(true);
        when(Gdx.input.getX()).thenReturn(Polly.SIZE_X / 2);
        when(Gdx.input.getY()).thenReturn(Polly.SIZE_Y / 2);
        la.draw(batch, 1);
        assertEquals(Polly.SIZE_X / 2, la.paddleRec.x + la.paddleRec.width / 2, 0.5);
        when(Gdx.input.getX()).thenReturn(Polly.SIZE_X);
        la.draw(batch, 1);
        // Centring on x = 800 would push half the paddle off screen; the right edge is expected to
        // stop at exactly 800.
        assertEquals(Polly.SIZE_X, la.paddleRec.x + la.paddleRec.width, 0);
    }

    @Test
    public void cloudsMoveLeftAndOneLeftOfTheScreenIsDropped() throws InterruptedException {
        Cloud cloud = (Cloud) actor(1);
        cloud.start = false;
        // MyRec is an inner class, so each instance needs the cloud actor as its outer instance.
        Cloud.MyRec gone = cloud.new MyRec();
        gone.x = -120;
        Cloud.MyRec kept = cloud.new MyRec();
        kept.x = 400;
        cloud.Adrops.clear();
        cloud.Adrops.addAll(gone, kept);
        when(Gdx.graphics.getDeltaTime()).thenReturn(0.1f);
        cloud.draw(batch, 1);
        assertFalse(cloud.Adrops.contains(gone, true));
        // Moving from 400 to 390 over a delta of 0.1 s means 100 world units per second to the
        // left.
        assertEquals(390, kept.x, 0.001);
        cloud.Adrops.clear();
        Thread.sleep(2000);
        assertEquals(0, cloud.Adrops.size);
        ((HeadlessApplication) Gdx.app).executeRunnables();
        assertEquals(1, cloud.Adrops.size);
    }

    @Test
    public void starsMoveWithinTheirBoxOnlyOnceTheToggleIsOff() {
        Star star = (Star) actor(0);
        // Zeroing every position makes any move visible.
        for (Rectangle clo : star.Stars) clo.setPosition(0, 0);
        Star.sost = true;
        star.draw(batch, 1);
        assertEquals(0, star.Stars.first().x, 0);
        Star.sost = false;
        star.draw(batch, 1);
        // One draw with the toggle off is expected to move all stars into x 10 to 209 and y 200 to
        // 459, and to set the toggle back on.
        assertTrue(Star.sost);
        for (Rectangle clo : star.Stars) {
            assertTrue(clo.x >= 10 && clo.x <= 209);
            assertTrue(clo.y >= 200 && clo.y <= 459);
        }
    }

    @Test
    public void pigDrawsOnlyWhileShownAndStaysAtOneX() {
        Hruker pig = (Hruker) actor(2);
        Hruker.sost = false;
        pig.draw(batch, 1);
        verifyNoInteractions(batch);
        Hruker.sost = true;
        pig.draw(batch, 1);
        pig.draw(batch, 1);
        Hruker.sost = false;
        ArgumentCaptor<Float> x = ArgumentCaptor.forClass(Float.class);
        // Both draws must use y 98 and size 84 by 84, and the captured x values must match.
        verify(batch, times(2)).draw(any(TextureRegion.class), x.capture(), eq(98f), eq(84f), eq(84f));
        assertEquals(x.getAllValues().get(0), x.getAllValues().get(1));
    }
}
