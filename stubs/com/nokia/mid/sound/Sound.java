/*
 * Stand-in for the phone's Nokia Sound API (com.nokia.mid.sound.Sound), which no
 * registry serves: it hands the sound's bytes to the emulator's MIDP media player.
 */
package com.nokia.mid.sound;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Sound {
    public static final int FORMAT_TONE = 1;
    public static final int FORMAT_WAV = 5;

    private byte[] data;

    public Sound(byte[] data, int type) {
        this.data = data;
    }

    public void play(int loop) {
        try {
            Player player = Manager.createPlayer(new ByteArrayInputStream(data), "audio/x-wav");
            player.setLoopCount(loop);
            player.start();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
