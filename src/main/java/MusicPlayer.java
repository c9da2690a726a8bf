/*
 * Wraps a Nokia Sound. The constructor reads exactly length bytes of a classpath resource and
 * builds a Sound in the given format, and play passes the repeat count through. If loading fails,
 * the error is printed and s stays null.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

public class MusicPlayer {
    public static final int MIDI = 5;
    public static final int OTT = Sound.FORMAT_TONE;
    public static final int WAVE = Sound.FORMAT_WAV;
    public Sound s;
    byte[] data;

    public MusicPlayer(String fileName, int type, int length) {
        try {
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(fileName));
            data = new byte[length];
            // readFully needs at least length bytes in the resource; otherwise it throws and no
            // Sound is made.
            in.readFully(data);
            in.close();
            s = new Sound(data, type);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void play(int times) {
        s.play(times);
    }

    public void play() {
        s.play(1);
    }

    public void stop() {
    }

    public void close() {
    }
}
