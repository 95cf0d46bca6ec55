package witness.awt.report;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFileChooser;

import witness.log.AccessLogProperty;
import witness.util.AppResourceBundle;

/**
 * Listener for Add File button Action in Report panels
 *
 *
 */
public class LocalFileOpenActionListener implements ActionListener, KeyListener {
    AddAccessLogPanel parent;

    /**
     * Constructs a LocalFileOpenActionListener.
     *
     * @param a_parent Parent object
     */
    public LocalFileOpenActionListener(AddAccessLogPanel a_parent) {
        super();
        parent = a_parent;
    }
    /**
     * Performes the action to open file panel.
     * Calls DoAction(e)
     */
    public void actionPerformed(ActionEvent e) {
        DoAction(e);
    }
    /**
     * Does nothing when a key is pressed.
     */
    public void keyPressed(KeyEvent e) {}
    /**
     * Does nothing when a key is typed.
     */
    public void keyTyped(KeyEvent e) {}
    /**
     * Calls DoActoin(e) when ENTER key is released.
     */
    public void keyReleased(KeyEvent e) {
        // Only the release of ENTER opens the chooser, so the keyboard does the same thing as a
        // click.
        if(e.getKeyCode() != KeyEvent.VK_ENTER) return;
        DoAction(e);
    }
    /**
     * Performs the action to open file panel.
     */
    public void DoAction(AWTEvent e) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(AppResourceBundle.getString("Menubar.Local")); 
        chooser.setMultiSelectionEnabled(false);
        // The chooser is modal, so the code below runs only after it closes.
        int retval = chooser.showDialog(parent, null);
        // On cancel or error the parent's access log is left unchanged.
        if ( retval == JFileChooser.APPROVE_OPTION ) {   
            AccessLogProperty acsProp = new AccessLogProperty();
            acsProp = new AccessLogProperty();
            // The absolute path of the single chosen file is stored and marked as a local file.
            acsProp.SetPath(chooser.getSelectedFile().getAbsolutePath());
            acsProp.SetLocaltionLocal(true);
            parent.SetAccessLogProperty(acsProp);		
            // Lays the parent out again so it shows the new file.
            parent.validate();
        }
    }
}
