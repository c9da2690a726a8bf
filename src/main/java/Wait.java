/**
 * Sets the title's load flag, repaints, hands the menu remainder to GarField, then disables keys.
 */
class Wait extends Thread {

    Title gameCanvas;

    public Wait(Title g) {
        gameCanvas = g;
    }

    public void run() {
        gameCanvas.load = true;
        gameCanvas.repaint();
        GarField.setCanvas(gameCanvas.hitKey % 4);
        gameCanvas.state = false;
    }
}
