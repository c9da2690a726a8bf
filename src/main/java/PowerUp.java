/*
 * Fills a power bar on its own thread while the throw key is held. run raises power by 2 every 40
 * ms up to 50 until stopThis sets bstop, then sets the canvas's powerOk, and paint draws the bar
 * on the current side.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PowerUp implements Runnable {
	Thread powerUp;
	PkMainCanvas powerCanvas;
	int power;
	volatile boolean bstop;
	boolean left;
	Graphics g;
	Image ball;

	public PowerUp(PkMainCanvas powerCanvas) {
		this.powerCanvas = powerCanvas;
	}

	public void stopThis() {
		bstop = true;
	}

	public void run() {
		bstop = false;
		power = 0;
		powerCanvas.powerOk = false;
		while (!bstop) {
			// grow the power bar up to 50 until the key is released
			while (power < 50 && !bstop)
			{
				power += 2;
				try {
				
					Thread.sleep(40);
				} catch (Exception e) {
				}
			}
		}
		powerCanvas.powerOk = true;

	}

	void paint(Graphics g) {
		if (powerCanvas.left) {
			g.setColor(255, 0, 0);
			// The left side's bar grows upward from y 205; the other side's grows downward from y
			// 3.
			g.fillRect(73, 205 - power, 6, power);
		} else
		{
			g.setColor(255, 0, 0);
			g.fillRect(73, 3, 6, power);
		}
	}
}
