/*
 * Three -3 presses then select on the title end the MIDlet: the test waits until the emulator's
 * current MIDlet is no longer GarField's instance.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class TitleExitTest {

    @Test
    public void selectOnExitEndsTheMidlet() throws Exception {
        TitleTest.keys(-3, -3, -3, -5);
        Phone.until(() -> MIDletBridge.getCurrentMIDlet() != GarField.getInstance());
        assertNotSame(GarField.getInstance(), MIDletBridge.getCurrentMIDlet());
    }
}
