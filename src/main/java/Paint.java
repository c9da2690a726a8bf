/*
 * Repaints the given Canvas about every 50 ms while state is true. serviceRepaints makes each
 * paint finish before the next sleep.
 */
import javax.microedition.lcdui.Canvas;

public class Paint implements Runnable {
    Canvas brush;
    boolean state = true;
    int speed = 50;

    int delay = 0;
    Thread td = new Thread(this);

    public Paint(Canvas brush) {
        this.brush = brush;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void run() {
        try {
            while (state) {
                Thread.sleep(speed);
                // delay applies only once: setDelay(500) gives a single 550 ms gap, then later
                // gaps go back to 50 ms.
                if (delay > 0) {
                    Thread.sleep(delay);
                    delay = 0;
                }

                brush.repaint();
                brush.serviceRepaints();
            }
        } catch (Exception err) {
            System.out.println(err);
        }
    }
}
