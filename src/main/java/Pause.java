/**
 * Toggles the canvas's showFlag every 250 ms, repainting each time, until the canvas's press flag
 * becomes true; it then clears both press and showFlag. Outside single mode, every four ticks
 * count as one second, and the cycle restarts once seconds passes 5. In single mode, seconds never
 * advances, so the blinking continues until a press.
 */
class Pause extends Thread {

    PkMainCanvas gameCanvas;
    int seconds;

    public Pause(PkMainCanvas gCanvas) {
        gameCanvas = gCanvas;
    }

    public void run() {
        int i;
        while (true) {
            if (gameCanvas.press) {
                break;
            }
            i = 0;
            seconds = 0;
            gameCanvas.showFlag = true;
            while (true) {
                if (gameCanvas.press || seconds > 5) {
                    break;
                }

                try {
                    Thread.sleep(250);
                    gameCanvas.showFlag = !gameCanvas.showFlag;
                    gameCanvas.repaint();
                    i++;
                    if (i == 4) {
                        i = 0;
                        if (!gameCanvas.single) {
                            seconds++;
                        }
                    }
                } catch (Exception err) {
                }
            }
            if (seconds > 9) {
                gameCanvas.setLeft();
            }
        }
        gameCanvas.press = false;
        gameCanvas.showFlag = false;
    }
}
