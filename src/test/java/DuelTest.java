/*
 * Tests the duel screen on the emulated phone. Each throw holds select until the power bar reaches
 * 50, with the wind length set so that the throw's power comes out at the number a test asks for.
 * Turns are followed through duel.left, ballGo's wait flag and the held-key flag. Damage is read
 * per side through getLife. Props are picked by pressing up or down some number of times and then
 * select. Sounds are swapped for Phone.Played counters before the moves whose plays a test counts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class DuelTest {

    /**
     * A -3 then select on the title opens a duel that the tests use as the two-player match; the
     * one-player duel is reached with GarField.setCanvas(6) instead.
     */
    static PkMainCanvas twoPlayers() throws Exception {
        TitleTest.keys(-3, -5);
        PkMainCanvas duel = Phone.show(PkMainCanvas.class);
        intro(duel);
        return duel;
    }

    /** Waits for the intro to end: keys are taken (the quit box opens and closes) and the side whose turn it is flashes. */
    static void intro(final PkMainCanvas duel) throws Exception {
        // Keeps pressing the right soft key until the quit box opens, which happens only once keys
        // are taken. The next press closes the box again so the match can go on.
        Phone.until(() -> {
            duel.keyPressed(-7);
            return duel.cancel;
        });
        duel.keyPressed(-7);
        // Waits for the flash to come on and then go off, so the first turn is ready when intro
        // returns.
        Phone.until(() -> duel.showFlag);
        Phone.until(() -> !duel.showFlag);
    }

    static void turn(final PkMainCanvas duel, final boolean left) throws Exception {
        // Waits until it is the given side's turn, the ball is waiting, and no key is still held,
        // so the next key press starts a new move.
        Phone.until(() -> duel.left == left && duel.ballGo.getWait() && !duel.keyPressedFlag);
    }

    /**
     * Sets both the start and the current wind length. throwFor passes power minus 120: for
     * example, 115 gives -5 and 40 gives -80.
     */
    static void wind(PkMainCanvas duel, int length) {
        duel.propUse.beginLength = length;
        duel.propUse.xlength = length;
    }

    /** Holds select past a full power bar; the wind set makes the throw's length the power asked for. */
    static void throwFor(PkMainCanvas duel, int power) throws Exception {
        wind(duel, power - 120);
        hold(duel);
    }

    static void hold(final PkMainCanvas duel) throws Exception {
        duel.keyPressed(-5);
        Thread.sleep(1200);
        // After 1.2 seconds of holding, the bar must have reached 50. The release then throws, and
        // the helper waits for powerOk and for the power thread to end.
        assertEquals("the power bar is full", 50, duel.powerUp.power);
        duel.keyReleased(-5);
        Phone.until(() -> duel.powerOk && !duel.powerThread.isAlive());
    }

    static void prop(PkMainCanvas duel, int presses) {
        for (int i = 0; i < presses; i++) {
            // The left side steps with up (-1) and the right side with down (-2). The count moves
            // the selection through the side's props before select uses the prop reached.
            duel.keyPressed(duel.left ? -1 : -2);
        }
        duel.keyPressed(-5);
        duel.keyReleased(-5);
    }

    static int damage(PkMainCanvas duel, boolean dog) {
        // Maps the side to the name getLife takes. The tests read it as damage taken: it starts at
        // 0, rises 15 per hit, and stops at 75.
        return duel.ballGo.getLife(dog ? "dog" : "cat");
    }

    @Test
    public void aThrowHitsTheOtherSideOrMissesWithALaughAndTheTurnPasses() throws Exception {
        PkMainCanvas duel = twoPlayers();
        Phone.Played hit = new Phone.Played();
        Phone.Played laugh = new Phone.Played();
        GarField.m_hitdown = hit;
        GarField.m_laugh = laugh;
        boolean first = duel.left;
        // A power of 115 hits the other side for 15 and plays the hit sound. A power of 40 misses,
        // plays the laugh, and does no damage. The turn passes either way.
        throwFor(duel, 115);
        turn(duel, !first);
        assertEquals(15, damage(duel, !first));
        assertEquals(0, damage(duel, first));
        assertEquals(1, hit.times);
        assertEquals(0, laugh.times);

        throwFor(duel, 40);
        turn(duel, first);
        assertEquals(0, damage(duel, first));
        assertEquals(1, laugh.times);
        assertEquals(1, hit.times);
    }

    @Test
    public void eachPropChangesTheNextThrowOnceASide() throws Exception {
        PkMainCanvas duel = twoPlayers();
        Phone.Played used = new Phone.Played();
        Phone.Played laugh = new Phone.Played();
        GarField.m_useprop = used;
        GarField.m_laugh = laugh;
        boolean first = duel.left;

        // One press picks the double throw. Both throws of 40 miss, so there are two laughs, and
        // the turn stays until the second throw is done.
        prop(duel, 1);
        assertEquals(1, used.times);
        assertFalse(first ? duel.propUse.prop1_right : duel.propUse.prop1_left);
        throwFor(duel, 40);
        assertTrue("twice", duel.ballGo.twice);
        Phone.until(() -> laugh.times == 2);
        assertEquals("the turn stays for the second throw", first, duel.left);
        turn(duel, !first);

        prop(duel, 2);
        throwFor(duel, 40);
        // Two presses for the second side add 10 to its harm: 15 becomes 25.
        assertEquals("harm +10", 25, first ? duel.ballGo.harm2 : duel.ballGo.harm1);
        turn(duel, first);

        // The first side's two presses now clear the wind: with wind 50 set, the throw's power
        // still falls between 120 and 125, and its double throw is spent.
        wind(duel, 50);
        prop(duel, 2);
        hold(duel);
        assertTrue("length 0: no wind", duel.ballGo.power >= 120 && duel.ballGo.power < 125);
        assertFalse("the double throw is spent", duel.ballGo.twice);
        turn(duel, !first);

        // With both sides at 40, the three-press prop takes 30 off the thrower's own damage: 40
        // becomes 10. Its harm returns from 25 to 15, and four props have been used in all.
        duel.ballGo.life1 = 40;
        duel.ballGo.life2 = 40;
        prop(duel, 3);
        throwFor(duel, 40);
        assertEquals("30 of the thrower's damage back", 10, damage(duel, !first));
        assertEquals("the harm prop is spent", 15, first ? duel.ballGo.harm2 : duel.ballGo.harm1);
        assertEquals(4, used.times);
    }

    @Test
    public void selectThrowsAfterTheOtherSideLooksThroughItsProps() throws Exception {
        PkMainCanvas duel = twoPlayers();
        Phone.Played used = new Phone.Played();
        GarField.m_useprop = used;
        boolean first = duel.left;
        prop(duel, 2);
        throwFor(duel, 40);
        turn(duel, !first);
        // The second side moves its prop selection five steps without select and then throws. On
        // the first side's next turn, a bare select throws without using a prop, so the prop count
        // stays at 1.
        for (int i = 0; i < 5; i++) {
            duel.keyPressed(-2);
        }
        throwFor(duel, 40);
        turn(duel, first);
        duel.keyPressed(-5);
        duel.keyReleased(-5);
        assertEquals("no prop is used", 1, used.times);
        turn(duel, !first);
    }

    @Test
    public void damageStopsAt75AndEndsTheTwoPlayerDuelWithTheWinSound() throws Exception {
        PkMainCanvas duel = twoPlayers();
        Phone.Played win = new Phone.Played();
        GarField.m_youwin = win;
        // The side that is not on turn takes the hit, and the dog is that side when the turn is
        // not left's. From 70, a 15-point hit would make 85, but damage stops at 75, the match
        // goes back to the title, and the win sound plays once.
        boolean victimIsDog = !duel.left;
        if (victimIsDog) {
            duel.ballGo.life2 = 70;
        } else {
            duel.ballGo.life1 = 70;
        }
        throwFor(duel, 115);
        Phone.show(Title.class);
        assertEquals(75, damage(duel, victimIsDog));
        assertEquals(1, win.times);
    }

    @Test
    public void theComputerThrowsOnItsTurnsAndCanWinTheOnePlayerDuel() throws Exception {
        Phone.title();
        GarField.setCanvas(6);
        final PkMainCanvas duel = Phone.show(PkMainCanvas.class);
        assertTrue(duel.single && duel.left);
        intro(duel);
        Phone.Played lost = new Phone.Played();
        GarField.m_youlost = lost;
        // A Random whose nextInt always returns 0 fixes the computer's throw, which then hits the
        // dog (the player's side) for 15.
        duel.ballGo.xrandom = new Random() {
            public int nextInt() {
                return 0;
            }
        };
        throwFor(duel, 40);
        Phone.until(() -> !duel.ballGo.getLeft());
        turn(duel, true);
        assertEquals("the computer hit the dog", 15, damage(duel, true));
        // life2 is the dog's count, as the 75 test pairs them. After the player's short throw, the
        // computer's hit takes the dog from 70 to 75, so the lost sound plays once and the ball
        // game screen follows.
        duel.ballGo.life2 = 70;
        throwFor(duel, 40);
        Phone.show(ThrowConvas.class);
        assertEquals(1, lost.times);
    }

    @Test
    public void theRightSoftKeyAsksYesOrNoAndYesGoesBackToTheTitle() throws Exception {
        PkMainCanvas duel = twoPlayers();
        // Down then select closes the quit box and keeps the duel. Up then select ends it and
        // returns to the title with gameOver set.
        duel.keyPressed(-7);
        assertTrue(duel.cancel);
        duel.keyPressed(-2);
        duel.keyPressed(-5);
        assertFalse(duel.cancel);
        assertTrue(Phone.current() == duel);
        duel.keyPressed(-7);
        duel.keyPressed(-1);
        duel.keyPressed(-5);
        Phone.show(Title.class);
        assertTrue(duel.gameOver);

        TitleTest.keys(-3, -5);
        // Opening the duel again returns the same canvas. Its quit box stays shut until the new
        // intro has run.
        assertTrue(Phone.show(PkMainCanvas.class) == duel);
        duel.keyPressed(-7);
        assertFalse("the new match waits for its intro", duel.cancel);
        intro(duel);
    }

    @Test
    public void theLifePropHealsOnceASide() throws Exception {
        // Phone.title makes sure the MIDlet is running before PropUse objects are built by hand.
        // For each side, the life prop gives 30 once and 0 after setBeginLifeHarm.
        Phone.title();
        for (boolean left : new boolean[] {true, false}) {
            PropUse props = new PropUse(left, false);
            props.setValue(null, false, 9, 5);
            props.setVisable();
            assertEquals(30, props.getLife());
            props.setBeginLifeHarm();
            props.setVisable();
            assertEquals("prop 4 is spent", 0, props.getLife());
        }
    }
}
