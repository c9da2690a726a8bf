import com.nokia.mid.sound.Sound;

public class MusicPlayer {
    public static final int MIDI = 5;
    public static final int OTT = Sound.FORMAT_TONE;
    public static final int WAVE = Sound.FORMAT_WAV;
    public Sound s;
    byte[] data;

    public MusicPlayer(String fileName, int type, int length) {
    }

    public void play(int times) {
    }

    public void play() {
    }

    public void stop() {
    }

    public void close() {
    }
}
