/*
 * Opens a server list when an action it listens to fires, or when Enter is released, and hands the
 * chosen access-log file to the owning AddAccessLogPanel. The selection is read right after the
 * list's Display returns. A null selection leaves the parent untouched. Otherwise the parent
 * receives the property and is validated so its layout shows the new entry.
 */
package witness.awt.report;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;

import witness.awt.ServerListPanel;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/**
 * Listener for Add File button Action in Report panels
 *
 *
 */
public class NetworkFileOpenActionListener implements ActionListener, KeyListener {
  AddAccessLogPanel parent;
  JFrame frame;
  PropertyFile prop;
  /**
   * Constructs a NetworkFileOpenActionListener.
   *
   * @param a_parent Parent object
   * @param a_frame  JFrame of the parent object
   * @param a_prop   Property file
   */
  public NetworkFileOpenActionListener(AddAccessLogPanel a_parent, JFrame a_frame, PropertyFile a_prop) {
    super();
    parent = a_parent;
    frame = a_frame;
    prop = a_prop;
  }

  public void actionPerformed(ActionEvent e) {
    DoAction(e);
  }
  public void keyPressed(KeyEvent e) {}
  public void keyTyped(KeyEvent e) {}
  /**
   * Only the release of Enter acts, so one keystroke opens the list once. Pressed and typed events
   * are ignored.
   */
  public void keyReleased(KeyEvent e) {
    if(e.getKeyCode() != KeyEvent.VK_ENTER) return;
    DoAction(e);
  }

  public void DoAction(AWTEvent e) {
    ServerListPanel sp = new ServerListPanel(frame, parent, prop, AppResourceBundle.getString("Label.ConnectNetwork"), true, false, false);
    sp.Display();
    AccessLogProperty acsProp = sp.GetSelectedFile();
    if(acsProp == null) {
      return;
    }
    parent.SetAccessLogProperty(acsProp);
    parent.validate();
  }
}
