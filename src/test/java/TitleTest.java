/*
 * Tests the title menu's keys. keys() returns to the title and presses and releases each code in
 * order, and the ball and duel tests reuse it to reach their screens.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleTest {

    static Title keys(int... codes) throws Exception {
        Title title = Phone.title();
        for (int code : codes) {
            title.keyPressed(code);
            title.keyReleased(code);
        }
        return title;
    }

    @Test
    public void selectOnStartBeginsTheBallGame() throws Exception {
        keys(-5);
        Phone.show(ThrowConvas.class);
    }

    @Test
    public void continueOpensTheTwoPlayerDuelFromEitherSide() throws Exception {
        // The left soft key after one -3, and select after three -4 presses, both open the duel
        // with single false.
        keys(-3, -6);
        assertFalse(Phone.show(PkMainCanvas.class).single);
        keys(-4, -4, -4, -5);
        assertFalse(Phone.show(PkMainCanvas.class).single);
    }

    @Test
    public void showTogglesTheControlsPictureAndTheRightSoftKeyHidesIt() throws Exception {
        // Two -4 presses then select set handle. The left soft key clears it. Select followed by
        // the right soft key leaves it cleared, with the title still shown.
        Title title = keys(-4, -4, -5);
        assertTrue(title.handle);
        title.keyPressed(-6);
        assertFalse(title.handle);
        title.keyPressed(-5);
        title.keyPressed(-7);
        assertFalse(title.handle);
        assertTrue(Phone.current() == title);
    }
}
