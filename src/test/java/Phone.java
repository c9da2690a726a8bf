import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/** Starts GarField the way the phone does, in MicroEmulator headless, in this JVM. */
class Phone {

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the MIDlet the first time, then goes back to its title; returns once the menu takes keys. */
    static Title title() throws Exception {
        if (GarField.getInstance() == null) {
            // The system class loader lets the tests read and set GarField's static fields. Record
            // stores are kept in memory, so none outlive the JVM.
            Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--logCallLocation", "false", "GarField"});
        } else {
            // Canvas 5 is the title.
            GarField.setCanvas(5);
        }
        final Title title = show(Title.class);
        until(() -> title.state);
        return title;
    }

    static Displayable current() {
        return Display.getDisplay(GarField.getInstance()).getCurrent();
    }

    static <T> T show(Class<T> type) throws Exception {
        until(() -> GarField.getInstance() != null && type.isInstance(current()));
        return type.cast(current());
    }

    static void until(Condition condition) throws Exception {
        // Polls every 10 ms and gives up after 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Stands in for one of the game's sounds and counts how often the game plays it. */
    static class Played extends MusicPlayer {
        /**
         * The game's threads call play while the test thread reads the count.
         */
        volatile int times;

        Played() {
            super("/tiaoqi.wav", WAVE, 646);
        }

        /**
         * Both play methods only count, so nothing is heard.
         */
        public void play() {
            times++;
        }

        public void play(int loop) {
            times++;
        }
    }

    static Graphics graphics() {
        // Same size as the screen the tests paint.
        return Image.createImage(176, 208).getGraphics();
    }
}
