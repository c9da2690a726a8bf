/*
 * Full-screen canvas that loads one image at construction and paints it over a white background on
 * every repaint.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Logo extends FullCanvas {

    private Image Loading;

    public Logo() {
        try {
            // A failed load is only printed, leaving the field null.
            Loading = Image.createImage("/loading.png");
        } catch (Exception e) {
            System.out.println("e3=" + e);
        }
    }

    protected void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        // The image is centred on the fixed point (88, 104), whatever the canvas size.
        g.drawImage(Loading, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
    }
}
