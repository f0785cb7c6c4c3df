package selbetix.dialogs;

/**
 * The window shown while a video is generated: a short text and a running
 * progress bar, centred on the screen.
 */
public class ProgressWindow extends javax.swing.JWindow {

    /** Creates new form ProgressWindow */
    public ProgressWindow() {
        initComponents();
        progressPanel.notifyStart();
        setLocationRelativeTo(null);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        messageLabel = new javax.swing.JLabel();
        progressPanel = new selbetix.customcontrols.StandardProgressPanel();

        getRootPane().setBorder(javax.swing.BorderFactory.createEtchedBorder());
        getContentPane().setLayout(new java.awt.BorderLayout(0, 8));

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(selbetix.SelbeTixApp.class).getContext().getResourceMap(ProgressWindow.class);
        messageLabel.setText(resourceMap.getString("messageLabel.text")); // NOI18N
        messageLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 0, 8));
        messageLabel.setName("messageLabel"); // NOI18N
        getContentPane().add(messageLabel, java.awt.BorderLayout.NORTH);

        progressPanel.setName("progressPanel"); // NOI18N
        getContentPane().add(progressPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    private javax.swing.JLabel messageLabel;
    private selbetix.customcontrols.StandardProgressPanel progressPanel;
}
