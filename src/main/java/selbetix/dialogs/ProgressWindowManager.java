/*
 * Runs a progress window on its own thread: run shows it, then repaints it about every 100 ms
 * until halt sets the volatile stop flag, then hides and disposes it.
 */
package selbetix.dialogs;

import java.awt.Graphics;

public class ProgressWindowManager extends Thread {
    private ProgressWindow window;
    private volatile boolean stop;
    private void waitFor(long millis){
        try {
           java.lang.Thread.sleep(millis);
        } catch (InterruptedException ie){}
    }
    public void run(){
        // Resetting here discards any halt() that arrived before this thread started running.
        this.stop = false;
        window = new ProgressWindow();
        window.setVisible(true);
        Graphics g = window.getGraphics();
        while (!stop){
            window.update(g);
            waitFor(100);
        }
        window.setVisible(false);
        window.dispose();
    }
    public void halt(){
        stop = true;
    }
}
