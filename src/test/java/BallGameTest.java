/*
 * Tests the one-player ball game on the emulated phone. Each test enters it from the title with
 * select. It then either waits on the running game's threads, or stops the ball and paint threads,
 * places the ball by hand and calls paint itself, which is where catches, falls, scores and stage
 * changes are applied. Sounds are replaced through GarField's static fields with Phone.Played
 * counters before the action, so the test counts plays. The helpers build on each other: drop puts
 * a ball in flight, fallingNearTheDog puts it within reach, and jump starts a fresh dog jump.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class BallGameTest {

    /**
     * Goes back to the title through TitleTest.keys, presses and releases select (-5), and waits
     * up to 30 seconds for the ball game canvas to become current.
     */
    static ThrowConvas game() throws Exception {
        TitleTest.keys(-5);
        return Phone.show(ThrowConvas.class);
    }

    /** Starts a game and waits until its first stage is under way. */
    static ThrowConvas playing() throws Exception {
        final ThrowConvas game = game();
        // The stage test shows menu going false while the level picture is shown between stages,
        // so this waits for a stage with balls to play.
        Phone.until(() -> game.ball.menu && game.ball.num > 0);
        return game;
    }

    /** Starts a game and stops its ball and paint threads, so that a test moves the ball and paints by hand. */
    static ThrowConvas stopped() throws Exception {
        final ThrowConvas game = game();
        // With both threads stopped, nothing moves the ball between a test's assignments and its
        // own paint call, so each paint sees exactly the state the test set.
        game.paint.setState(false);
        game.ball.setState(false);
        Phone.until(() -> !game.thdball.isAlive() && !game.thdpaint.isAlive());
        return game;
    }

    /**
     * In the catch test a Yspeed of 5 is one of the cases that is not caught, so -8 here is the
     * value treated as falling. getball false means no one holds the ball.
     */
    static void drop(Ball ball, int sort) {
        ball.sort = sort;
        ball.getball = false;
        ball.Yspeed = -8;
        ball.y = 200;
    }

    /**
     * Waits for any earlier jump thread to end first; otherwise the final assertion could pass on
     * that old thread and not on the new jump.
     */
    static void jump(final ThrowConvas game) throws Exception {
        Phone.until(() -> !game.thddog.isAlive());
        game.keyPressed(-5);
        Thread.sleep(100);
        game.keyReleased(-5);
        assertTrue(game.thddog.isAlive());
    }

    /**
     * With the dog jumping, y 170 at the dog's x is inside the catch window; the catch test shows
     * that y 160, or x moved 100 to the side, is not.
     */
    static void fallingNearTheDog(ThrowConvas game, int sort) {
        drop(game.ball, sort);
        game.ball.y = 170;
        game.ball.x = game.dog.x;
    }

    @Test
    public void holdingSelectFillsTheLineAndReleasingMakesTheDogJumpAsHighAsTheLine() throws Exception {
        final ThrowConvas game = playing();
        Phone.Played jump = new Phone.Played();
        GarField.mid_jump = jump;
        game.keyPressed(-5);
        // Polls until the held key has filled the line to at least 45. The release must then play
        // the jump sound once and empty the line.
        Phone.until(() -> game.line.free >= 45);
        game.keyReleased(-5);
        assertEquals(1, jump.times);
        assertEquals(0, game.line.free);
        Phone.until(() -> game.dog.x > 80);
    }

    @Test
    public void theDogCatchesOnlyAFallingBallInTheWindowAndEachSortDoesItsPart() throws Exception {
        ThrowConvas game = stopped();
        Graphics g = Phone.graphics();
        Phone.Played caught = new Phone.Played();
        GarField.mid_getball = caught;

        // The dog has not jumped yet, so even a ball in the window is not caught.
        fallingNearTheDog(game, 0);
        game.paint(g);
        assertFalse("the dog is not jumping", game.ball.getball);

        // Three near misses during a jump: too high (y 160), rising (Yspeed 5), and 100 to the
        // side. None is caught and the score stays 0.
        jump(game);
        fallingNearTheDog(game, 0);
        game.ball.y = 160;
        game.paint(g);
        fallingNearTheDog(game, 0);
        game.ball.Yspeed = 5;
        game.paint(g);
        fallingNearTheDog(game, 0);
        game.ball.x = game.dog.x + 100;
        game.paint(g);
        assertFalse(game.ball.getball);
        assertEquals(0, game.score);

        // Sort 0 caught after two paints: 5 points, and life stays at 6, the count a new game
        // starts with (the fall tests go from it to 5). The catch sound plays once.
        fallingNearTheDog(game, 0);
        game.paint(g);
        game.paint(g);
        assertTrue(game.ball.getball && game.dog.getball);
        assertEquals(5, game.score);
        assertEquals(6, game.life);
        assertEquals(1, caught.times);

        jump(game);
        // Sort 5 adds a life as well as 5 points: 6 to 7 lives and 5 to 10 points.
        fallingNearTheDog(game, 5);
        game.paint(g);
        assertEquals(7, game.life);
        assertEquals(10, game.score);

        jump(game);
        // Sort 10 still gives 5 points but takes a life: 7 to 6 lives and 10 to 15 points.
        fallingNearTheDog(game, 10);
        game.paint(g);
        assertEquals(6, game.life);
        assertEquals(15, game.score);
    }

    @Test
    public void aFallenBallCostsALifeAndTwoPointsButNeverBelowZeroUnlessItIsAVaseOrAShu() throws Exception {
        ThrowConvas game = stopped();
        Graphics g = Phone.graphics();
        game.score = 10;
        game.ball.sort = 0;
        // A false ball_state makes the next paint treat the ball as fallen. For sort 0 that costs
        // one life and two points: 10 points become 8.
        game.ball.ball_state = false;
        game.paint(g);
        assertEquals(5, game.life);
        assertEquals(8, game.score);
        // With 1 point a fall would give -1, but the score stops at 0.
        game.score = 1;
        game.ball.ball_state = false;
        game.paint(g);
        assertEquals(4, game.life);
        assertEquals(0, game.score);
        // For sorts 5 and 10 a fall leaves life at 4; the score is not checked here.
        for (int sort : new int[] {5, 10}) {
            game.ball.sort = sort;
            game.ball.ball_state = false;
            game.paint(g);
            assertEquals(4, game.life);
        }
    }

    @Test
    public void aPlainBallThatFallsCostsALifeWithTheGlassSound() throws Exception {
        final ThrowConvas game = playing();
        Phone.Played glass = new Phone.Played();
        GarField.mid_glass = glass;
        // Same fall with the threads running: 7 points become 5, the life count drops from 6 to 5,
        // and the glass sound plays once.
        game.score = 7;
        drop(game.ball, 0);
        Phone.until(() -> game.life == 5);
        assertEquals(5, game.score);
        assertEquals(1, glass.times);
    }

    @Test
    public void noLivesLeftIsGameOverAndSelectGoesBackToTheTitle() throws Exception {
        final ThrowConvas game = playing();
        Phone.Played over = new Phone.Played();
        GarField.mid_gameover = over;
        // With one life left, the fall ends the game and the game-over sound plays once. Select
        // then brings back the title.
        game.life = 1;
        drop(game.ball, 0);
        Phone.until(() -> game.isover);
        assertEquals(1, over.times);
        game.keyPressed(-5);
        Phone.show(Title.class);
    }

    @Test
    public void eachStageHasItsCountOfBallsAndShowsTheLevelBetween() throws Exception {
        final ThrowConvas game = playing();
        // A new game's first stage is stage 2 with 3 balls. Setting num to 1 makes this drop the
        // last ball of the stage.
        assertEquals(2, game.ball.stage);
        assertEquals(3, game.ball.num);
        game.ball.num = 1;
        drop(game.ball, 5);
        Phone.until(() -> !game.ball.menu);
        Image screen = Image.createImage(176, 208);
        game.paint(screen.getGraphics());
        int[] pixel = new int[1];
        // Samples pixel (88, 84) of a 176 by 208 screen painted during the level picture; masking
        // with 0xffffff drops the alpha byte before comparing with pure blue.
        screen.getRGB(pixel, 0, 1, 88, 84, 1, 1);
        assertEquals("the level picture", 0x0000ff, pixel[0] & 0xffffff);
        Phone.until(() -> game.ball.menu);
        assertEquals(3, game.ball.stage);
        assertEquals(4, game.ball.num);

        // Finishing stage 12 leads to stage 13 with 20 balls. The sort 10 fall costs no life, so
        // life stays at 6.
        game.ball.stage = 12;
        game.ball.num = 1;
        drop(game.ball, 10);
        Phone.until(() -> game.ball.stage == 13 && game.ball.menu);
        assertEquals(20, game.ball.num);
        assertEquals(6, game.life);
    }

    @Test
    public void theRightSoftKeyAsksYesOrNoAndYesGoesBackToTheTitle() throws Exception {
        ThrowConvas game = playing();
        // The right soft key (-7) opens the yes/no box. Up then down then select closes it and
        // keeps the game. Up then select ends it and returns to the title.
        game.keyPressed(-7);
        assertTrue(game.ynflag);
        game.keyPressed(-1);
        game.keyPressed(-2);
        game.keyPressed(-5);
        assertFalse(game.ynflag);
        assertTrue(Phone.current() == game);
        game.keyPressed(-7);
        game.keyPressed(-1);
        game.keyPressed(-5);
        assertTrue(game.isover);
        Phone.show(Title.class);
    }

    @Test
    public void everyThirdStageIsSavedForTheDuelAndTheGameGoesOnFromItAfterwards() throws Exception {
        ThrowConvas game = stopped();
        // One paint with no balls left and the level picture not showing stores the score and
        // stage in the "MyScore" record store, as decimal strings in records 1 and 2.
        game.score = 17;
        game.ball.stage = 4;
        game.temp_stage = 3;
        game.ball.num = 0;
        game.ball.menu = false;
        game.paint(Phone.graphics());
        RecordStore saved = RecordStore.openRecordStore("MyScore", false);
        assertEquals("17", new String(saved.getRecord(1)));
        assertEquals("4", new String(saved.getRecord(2)));
        saved.closeRecordStore();

        // The one-player duel then opens without a key. Setting life1 to 70 and hitting for 15
        // ends it, and the ball game comes back with con set and the saved 17 points, then moves
        // on to stage 5.
        final PkMainCanvas duel = Phone.show(PkMainCanvas.class);
        assertTrue(duel.single);
        DuelTest.intro(duel);
        duel.ballGo.life1 = 70;
        DuelTest.throwFor(duel, 115);
        final ThrowConvas goesOn = Phone.show(ThrowConvas.class);
        assertTrue(goesOn.con);
        assertEquals(17, goesOn.score);
        Phone.until(() -> goesOn.ball.stage == 5);
    }
}
