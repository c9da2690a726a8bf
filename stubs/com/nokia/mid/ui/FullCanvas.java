/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.FullCanvas), which no
 * registry serves: a Canvas that takes the whole screen, soft keys included.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, this declares no key constants such as KEY_SOFTKEY1.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
