/*
 * A modal dialog asks for a name and saves the parent report panel's current settings as a new
 * report definition of the given type. Display() builds and shows the form, so it must be called
 * after construction, and because the dialog is modal, show() blocks until it is disposed. Save
 * and Cancel react to clicks and to Enter through keyReleased, both routed to DoAction, while Help
 * opens the context help for its ID. A blank name, or one that already exists for the type, keeps
 * the dialog open with a message.
 */
package witness.awt.report;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import witness.awt.WitnessPanel;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

public class SaveAsPanel extends JDialog
  implements ActionListener, KeyListener {
	  private static final Logger CAT =  Logger.getLogger(SaveAsPanel.class);
  JFrame frame;
  GenericReportPanel parent;
  PropertyFile prop;
  String reportType;
  String title;
  JTextField reportDefName;
  JButton SaveButton;
  JButton CancelButton;
  JButton HelpButton;

  /**
   * Only the arguments and the title are set here; the components are built in Display(), so
   * reportDefName and the buttons stay null until then.
   */
  public SaveAsPanel(JFrame p_frame, GenericReportPanel p_panel, PropertyFile p_prop, String type)
  {
    super(p_frame, true);

    frame = p_frame;
    parent = p_panel;
    prop = p_prop;
    reportType = type;

    title = AppResourceBundle.getString("Button.SavePropertyAs");
    setTitle(title);
    enableEvents(64L);
  }

  public void Display()
  {
    getContentPane().setLayout(new GridBagLayout());

    JLabel titleLabel = new JLabel(title);

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = 10;
    constraints.fill = 0;
    constraints.gridwidth = 0;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(10, 0, 0, 0);

    getContentPane().add(titleLabel, constraints);

    JPanel periodPanel = new JPanel(new GridBagLayout());

    TitledBorder tb = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Label.LoadPeriod"));

    constraints = new GridBagConstraints();
    constraints.anchor = 10;
    constraints.fill = 2;
    constraints.gridwidth = 0;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(10, 5, 5, 5);

    getContentPane().add(periodPanel, constraints);

    constraints = new GridBagConstraints();
    constraints.gridwidth = -1;
    constraints.anchor = 17;
    constraints.fill = 0;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 0, 0, 0);

    periodPanel.add(new JLabel(AppResourceBundle.getString("Label.ReportDefName")), constraints);

    reportDefName = new JTextField(20);
    constraints = new GridBagConstraints();
    constraints.gridwidth = 0;
    constraints.anchor = 17;
    constraints.fill = 0;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 4, 0, 0);

    // The editable background colour comes from three resource integers, one for each RGB channel.
    reportDefName.setBackground(new Color(AppResourceBundle.getInt("Editable.BackGround.R"), AppResourceBundle.getInt("Editable.BackGround.G"), AppResourceBundle.getInt("Editable.BackGround.B")));
    periodPanel.add(reportDefName, constraints);

    JPanel buttonPanel = new JPanel(new GridBagLayout());

    constraints = new GridBagConstraints();
    constraints.anchor = 10;
    constraints.fill = 2;
    constraints.gridwidth = 0;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(5, 5, 5, 5);

    getContentPane().add(buttonPanel, constraints);

    HelpButton = new JButton(AppResourceBundle.getString("Button.Help"));
    // Help gets this key listener but no action listener from this class, so Enter on it is
    // handled by doClick in keyReleased.
    HelpButton.addKeyListener(this);
    HelpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
    CSH.setHelpIDString(HelpButton, "saveReportDefAs");

    constraints = new GridBagConstraints();
    constraints.gridwidth = 1;
    constraints.fill = 0;
    constraints.anchor = 17;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 0, 0, 0);

    buttonPanel.add(HelpButton, constraints);

    SaveButton = new JButton(AppResourceBundle.getString("Label.Save"));
    SaveButton.addActionListener(this);
    SaveButton.addKeyListener(this);

    constraints = new GridBagConstraints();
    constraints.gridwidth = 1;
    constraints.anchor = 13;
    constraints.fill = 0;
    constraints.weightx = 1.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 0, 0, 0);

    buttonPanel.add(SaveButton, constraints);

    CancelButton = new JButton(AppResourceBundle.getString("Button.Cancel"));
    CancelButton.addActionListener(this);
    CancelButton.addKeyListener(this);

    constraints = new GridBagConstraints();
    constraints.gridwidth = 1;
    constraints.fill = 0;
    constraints.anchor = 13;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.insets = new Insets(0, 4, 0, 0);

    buttonPanel.add(CancelButton, constraints);

    pack();

    // center the dialog over the owner frame
    Point p = frame.getLocation();
    Dimension d = frame.getSize();
    // The dialog is centred over the owner. With the frame at x = 100, 800 wide, and the dialog
    // 300 wide, x becomes 100 + 250 = 350. A dialog larger than the frame gets a negative offset.
    p.x += (d.width - getSize().width) / 2;
    p.y += (d.height - getSize().height) / 2;
    setLocation(p);
    // Because the dialog is modal, show() blocks here until the dialog is disposed.
    show();
  }

  private boolean HasError() {
    // A whitespace-only name counts as empty, matching the trim applied when saving.
    if ((reportDefName.getText() == null) || (reportDefName.getText().trim().length() == 0))
    {
      JOptionPane.showMessageDialog(this, 
        DspLanguage.GetMsgString(97), 
        title, 
        0);

      return true;
    }

    return false;
  }

  public void actionPerformed(ActionEvent e)
  {
    DoAction(e);
  }

  public void keyPressed(KeyEvent e)
  {
  }
  public void keyTyped(KeyEvent e) {
  }

  /**
   * Enter is handled on release. On Save or Cancel it runs DoAction directly instead of through a
   * click.
   */
  public void keyReleased(KeyEvent e) {
    // Enter activates the focused button
    if (e.getKeyCode() != 10) {
      return;
    }
    if (e.getSource() == HelpButton) {
      HelpButton.doClick();
      return;
    }

    DoAction(e);
  }

  /**
   * Events from sources other than the two buttons do nothing.
   */
  void DoAction(AWTEvent e)
  {
    if (e.getSource() == CancelButton) {
      dispose();
      return;
    }

    if (e.getSource() == SaveButton)
    {
      if (HasError()) {
        return;
      }

      try
      {
        String newReportName = reportDefName.getText().trim();

        // The name is checked against existing definitions of this report type only. Focus returns
        // to the field so the name can be edited.
        if (prop.ReportNameExists(reportType, newReportName))
        {
          JOptionPane.showMessageDialog(this, 
            DspLanguage.GetMsgString(98), 
            title, 
            0);

          reportDefName.requestFocus();
          return;
        }

        // The definition is saved first, then its name is added to the list and selected, and the
        // panels (the delete button included) follow it. A failure at any step leaves the dialog
        // open.
        parent.Save(newReportName);
        parent.AddReportName(newReportName);
        parent.reportDefNameList.select(newReportName);
        parent.UpdatePanels();
        } catch (Exception ex) {
        CAT.error("Save", ex);
        JOptionPane.showMessageDialog(this, 
          DspLanguage.GetMsgString(21), 
          title, 
          0);

        return;
      }

      // The success message and disposal come only after every save step succeeded; on failure,
      // the return above keeps the dialog open.
      JOptionPane.showMessageDialog(this, 
        DspLanguage.GetMsgString(71), 
        title, 
        1);

      dispose();
    }
  }

  /**
   * Closing disposes the dialog; every other event is passed on to super.processEvent.
   */
  public void processEvent(AWTEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      dispose();
    else
      super.processEvent(e);
  }
}
