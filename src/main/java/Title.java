/*
 * Draws a title screen where a background thread drops a flag image from above and bounces it to
 * rest, and only then accepts keys for a four-entry menu. The menu cursor hitKey is never wrapped,
 * so paint and keyPressed both reduce it modulo 4 and match negative remainders explicitly.
 * Confirming remainder 2 toggles an overlay image, remainder 3 ends the app, and any other
 * remainder starts a Wait thread that takes over loading.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Title extends FullCanvas implements Runnable {

    private Image backPicImage, flag, tssx, uplit, downlit;
    private Image show, pcontinue, start;
    private Image dog, word, caozuo, exit;
    private Image Loading;
    /**
     * showImage gates the menu graphics; state gates key handling; handle shows the overlay; load
     * replaces the menu with the loading image.
     */
    boolean showImage, state, handle, load;
    Thread myThread;
    /**
     * y is the flag's top edge, temp and count drive the bounce, and hitKey is the unwrapped menu
     * cursor, which may go negative.
     */
    int y, temp, hitKey, count;

    public Title() {
        try {
            backPicImage = Image.createImage("/mode2/background.png");
            dog = Image.createImage("/mode2/dog9.png");
            flag = Image.createImage("/title/flag.png");
            tssx = Image.createImage("/title/tssx.png");
            uplit = Image.createImage("/title/uplit.png");
            downlit = Image.createImage("/title/downlit.png");
            start = Image.createImage("/title/start.png");
            show = Image.createImage("/title/show.png");
            pcontinue = Image.createImage("/title/continue.png");
            caozuo = Image.createImage("/caozuo.png");
            exit = Image.createImage("/title/exit.png");
            Loading = Image.createImage("/loading.png");

            word = start;



            y = -120;

            temp = 8;
            count = 8;
            hitKey = 0;
            state = false;
            handle = false;
            load = false;
            // The thread starts only after every image loads, so a failed load leaves state false
            // and the screen ignores all keys.
            myThread = new Thread(this);
            myThread.start();
        } catch (Exception e) {
            System.out.println("e3=" + e);
        }
        showImage = false;
    }

    /**
     * Restores the constructor's starting values without reloading images, then starts a fresh
     * animation thread.
     */
    public void reSet(){
        try {
            word = start;
            y = -120;
            temp = 8;
            count = 8;
            hitKey = 0;
            state = false;
            handle = false;
            load = false;
            myThread = new Thread(this);
            myThread.start();
        } catch (Exception e) {
            System.out.println("e3=" + e);
        }
        showImage = false;
    }

    public void run() {
        try {
            // Ten pixels per step: from -120 the flag needs 14 steps to land exactly on 20.
            while (y < 20) {
                y += 10;
                Thread.sleep(10);
                repaint();
            }

            // Bounce the flag with decreasing amplitude
            while (count > 0) {

                // Each round adds count, count-1 … 1 to y and then subtracts the same amounts, so
                // y returns to 20; counts 8, 6, 4, 2 dip 36, 21, 10 and 3 pixels.
                temp = count;
                while (temp > 0) {
                    y += temp;
                    temp--;
                    Thread.sleep(10);
                    repaint();
                }
                temp = -count;
                while (temp < 0) {
                    y += temp;
                    temp++;
                    Thread.sleep(10);
                    repaint();
                }
                count -= 2;
            }
            // Menu graphics appear and keys take effect only after the bounce ends.
            showImage = true;
            state = true;
            repaint();
        } catch (Exception e) {
        }
    }

    public void keyPressed(int keycode) {

        if (state) {
            switch (keycode) {
                // These two codes move the cursor; without wrapping, remainders range from -3 to
                // 3.
                case -4:
                    hitKey--;
                    repaint();
                    break;
                case -3:
                    hitKey++;
                    repaint();
                    break;
                case -5:
                    if (hitKey % 4 == 2 || hitKey % 4 == -2) {
                        handle = !handle;
                        repaint();
                    } else if (hitKey % 4 == 3 || hitKey % 4 == -1) {
                        GarField.getInstance().destroyApp(true);
                    } else {
                        // Remainders 0, 1 and -3 reach here, e.g. hitKey -3 behaves like hitKey 1.
                        new Wait(this).start();
                    }
                    break;
                // Performs exactly the same actions as the previous case.
                case -6:
                    if (hitKey % 4 == 2 || hitKey % 4 == -2) {
                        handle = !handle;
                        repaint();
                    } else if (hitKey % 4 == 3 || hitKey % 4 == -1) {
                        GarField.getInstance().destroyApp(true);
                    } else {
                        new Wait(this).start();
                    }
                    break;
                case -7:
                    handle = false;
                    repaint();
                    break;
                default:
                    break;
            }
        }
    }

    public void keyReleased(int keycode) {
    }

    protected void paint(Graphics g) {
        g.setClip(0, 1, 175, 207);
        g.drawImage(backPicImage, 1, 1, Graphics.TOP | Graphics.LEFT);
        g.drawImage(flag, 75, y, Graphics.TOP | Graphics.LEFT);
        if (!load) {
            if (showImage) {
                g.drawImage(dog, 1, 205, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(tssx, 2, 3, Graphics.TOP | Graphics.LEFT);
                g.drawImage(uplit, 30 + 24, 99, Graphics.TOP | Graphics.LEFT);
                g.drawImage(downlit, 30 - 15, 99, Graphics.TOP | Graphics.LEFT);

                // Uses the same remainder mapping as keyPressed, so the shown word always matches
                // what confirming will do.
                if (hitKey % 4 == 0) {
                    word = start;
                } else if (hitKey % 4 == 1 || hitKey % 4 == -3) {
                    word = pcontinue;
                } else if (hitKey % 4 == 2 || hitKey % 4 == -2) {
                    word = show;
                } else if (hitKey % 4 == 3 || hitKey % 4 == -1) {
                    word = exit;
                }
                g.drawImage(word, 30, 73, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            // After Wait sets load, the background and flag still draw but the loading image
            // replaces the menu.
            g.drawImage(Loading, 30, 76, Graphics.TOP | Graphics.LEFT);

        }

        // Drawn last at the origin, so the overlay covers everything beneath, including the
        // loading image.
        if (handle) {
            g.drawImage(caozuo, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
}
