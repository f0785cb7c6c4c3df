/*
 * Declares two no-argument callbacks, notifyStart and notifyEnd, for implementers.
 */
package selbetix.customcontrols;

public interface ProgressPanel {
    public void notifyStart();
    public void notifyEnd();
}
