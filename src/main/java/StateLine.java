/**
 * Power gauge ticker: run raises free by one every speed milliseconds, wrapping from past 50 back
 * to 0, until stop clears state; reset rearms it for a new thread.
 */
public class StateLine implements Runnable {
    int x = 160;
    int y = 140;
    int width = 6;
    int height = 51;
    int free = 0;
    int speed = 20;
    boolean state = true;

    public void stop() {
        state = false;
    }

    public void reset() {
        state = true;
        free = 0;
    }

    public void run() {
        try {
            while(state) {
                free++;
                if (free > 50) free = 0;
                Thread.sleep(speed);
            }
        } catch(Exception e) {
            System.out.println(e);
        }
    }
}
