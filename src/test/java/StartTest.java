/*
 * Starts the MIDlet, or returns to its title, and checks that the title is current and that the
 * jump sound loaded as 646 bytes beginning "RIFF", with its Sound made.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startsToTheTitleWithItsSoundsLoaded() throws Exception {
        Title title = Phone.title();
        assertTrue(Phone.current() == title);
        assertEquals(646, GarField.mid_jump.data.length);
        assertEquals("RIFF", new String(GarField.mid_jump.data, 0, 4));
        assertNotNull(GarField.mid_jump.s);
    }
}
