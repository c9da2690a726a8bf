/**
 * Repaints the PkMainCanvas every 30 ms while its gameOver flag is false. After that it repaints
 * ten more times at 20 ms intervals, about 200 ms in all, with x counting those final frames, and
 * then the thread ends.
 */
class PaintThread extends Thread {

    PkMainCanvas gameCanvas;
    boolean play;
    int x;

    public PaintThread(PkMainCanvas gCanvas) {
        gameCanvas = gCanvas;
        play = true;
        x = 0;
    }

    public void run() {

        while (!gameCanvas.gameOver) {
            try {
                Thread.sleep(30);
                gameCanvas.repaint();
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        while (x < 10) {
            try {
                Thread.sleep(20);
                x++;
                gameCanvas.repaint();
            } catch (Exception e) {
                System.out.println(e);
            }
        }


    }

    public void stopPaint() {
        play = false;
    }
}
