/*
 * Shows a modal dialog for editing and saving the proxy server and firewall settings held in a
 * PropertyFile. The constructor only stores its inputs and reads the title and colours from the
 * resource bundle. Display then builds the whole form, fills every field from the current
 * ProxyProperty and FirewallProperty, centres the dialog on the frame and shows it. Radio buttons,
 * the Save and Close buttons and Enter key releases are routed into DoAction. DoAction either
 * enables or disables a block of fields, closes the dialog, or copies the fields into new property
 * objects, applies them, writes the file and reports the result.
 */
package witness.awt.config;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import witness.awt.WitnessPanel;
import witness.i18n.DspLanguage;
import witness.net.FirewallProperty;
import witness.net.ProxyProperty;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/**
 * Acts as its own ActionListener for the radio, Save and Close buttons and as its own KeyListener
 * for the three bottom buttons, so every user action arrives in this class and is told apart by
 * its event source.
 */
public class SetProxyServerWindow extends JDialog
                                  implements ActionListener, KeyListener
{
   /**
    * Used only to record the exception when writing the property file fails during Save.
    */
   private final static Logger CAT = Logger.getLogger(SetProxyServerWindow.class);

   /**
    * Owner of the dialog; Display also reads its position and size to centre the dialog over it.
    */
   JFrame      frame;
   Component   parent;
   /**
    * Both the source of the values shown in the form and the object that Save updates and writes.
    */
   PropertyFile prop;
   /**
    * Resolved once in the constructor and used as both the window title and the heading label at
    * the top of the form.
    */
   String      title;

   /**
    * Holds only the proxy label/field rows, so SetEnabled can switch those rows on or off together
    * without touching the Enable/Disable radio buttons.
    */
   JPanel   p_proxyField;
   /**
    * The numbers are column counts that set the preferred widths; the fields are created with the
    * object so Display only has to place and fill them.
    */
   JTextField  proxyHost=new JTextField(20);  
   JTextField  proxyPort=new JTextField(6);
   JTextField  proxyUserID=new JTextField(20);
   JPasswordField  proxyPwd=new JPasswordField(20);  

   /**
    * Same role as p_proxyField, but for the firewall rows.
    */
   JPanel   p_fwField;
   JTextField  fwHost=new JTextField(20);  
   JTextField  fwPort=new JTextField(6);
   JTextField  fwUserID=new JTextField(20);
   JPasswordField  fwPwd=new JPasswordField(20);  

   /**
    * Kept as fields because DoAction and keyReleased compare event sources against these exact
    * instances.
    */
   JButton     saveButton;
   JButton     closeButton;
   JButton     helpButton;

   /**
    * Each group makes its Enable and Disable buttons mutually exclusive, so exactly one of the
    * pair is selected after Display sets them.
    */
   ButtonGroup   rbProxyGroup;
   JRadioButton  rbProxyEnable;
   JRadioButton  rbProxyDisable;

   ButtonGroup   rbFwGroup;
   JRadioButton  rbFwEnable;
   JRadioButton  rbFwDisable;

   /**
    * Both colours come from three separate R, G and B integer resources; each value must lie
    * between 0 and 255 or the Color constructor throws.
    */
   Color                  borderTitleColor;
   Color                  editableFieldBGColor;


   /**
    * Builds no components; Display must be called afterwards to create and show the form.
    */
   public SetProxyServerWindow (JFrame frame, Component parent, PropertyFile prop)
   {
      // The true argument makes the dialog modal, so while it is showing it blocks input to the
      // owner frame.
      super(frame,true);
      this.frame = frame;
      this.parent = parent;
      this.prop = prop;
      title= AppResourceBundle.getString("Menubar.ProxyConf");
      this.setTitle(title);
      borderTitleColor = new Color (AppResourceBundle.getInt("TitleBorder.Title.Color.R"),
                                            AppResourceBundle.getInt("TitleBorder.Title.Color.G"),
                                            AppResourceBundle.getInt("TitleBorder.Title.Color.B"));
      editableFieldBGColor = new Color (AppResourceBundle.getInt("Editable.BackGround.R"),
                                        AppResourceBundle.getInt("Editable.BackGround.G"),
                                        AppResourceBundle.getInt("Editable.BackGround.B"));
      // Turns on window-event delivery so that processEvent below receives the window-closing
      // event.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

   }

   /**
    * Meant to run once per instance, because it adds to the content pane without clearing it
    * first. The content pane stacks four full-width rows: heading, proxy box, firewall box and
    * button bar. Each box holds a bordered strip of radio buttons above its field panel.
    */
   public void Display ()
   { ProxyProperty   proxyProperty = prop.GetProxy();
     FirewallProperty  fwProperty = prop.GetFirewall();

      // prop must already hold proxy and firewall entries, because their getters are called on
      // every field without null checks.
      getContentPane().setLayout(new GridBagLayout());

      JLabel    l_title=new JLabel(title);
      GridBagConstraints  constraints;

      // A fresh GridBagConstraints is built for every component, so a setting made for one
      // component never carries over into the next add call.
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.CENTER;
      constraints.fill    = GridBagConstraints.NONE;
      // REMAINDER ends the row, which places each top-level section below the previous one.
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 1.0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(10,0,0,0);
      getContentPane().add(l_title,constraints);


      // ==============================
      // Proxy Server Definition
      // ============================== 
      JPanel p_proxy = new JPanel(new GridBagLayout ());
      // Both boxes share the same resource-coloured etched title border; the firewall box reuses
      // this variable later with a different title.
      TitledBorder  border = new TitledBorder(new EtchedBorder(),AppResourceBundle.getString("Label.ProxyServer"));
      border.setTitleColor(borderTitleColor);
      p_proxy.setBorder(border);

      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.CENTER;
      constraints.fill    = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 1.0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(10,5,5,5);
      getContentPane().add(p_proxy,constraints);

      // The inner etched strip holds the Enable/Disable radio buttons and their separate labels in
      // a single row.
      JPanel p_proxyButton = new JPanel(new GridBagLayout ());
      p_proxyButton.setBorder(new EtchedBorder());

      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,10,0,10);
      p_proxy.add(p_proxyButton,constraints);

      // add buttons Enable/Disable
      rbProxyGroup = new ButtonGroup();
      rbProxyEnable = new JRadioButton();
      // Selecting from the stored flag here, and the negation on the Disable button below, gives
      // the group exactly one selected button from the start.
      rbProxyEnable.setSelected(proxyProperty.IsEnabled()); 
      // Clicking either radio button reaches DoAction, which re-enables or disables p_proxyField
      // to match.
      rbProxyEnable.addActionListener(this);
      rbProxyGroup.add(rbProxyEnable);
 
      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0,5,0,0);
      // gridwidth 1 with no REMAINDER keeps the button, label, button and label side by side in
      // one row.
      p_proxyButton.add(rbProxyEnable,constraints);

      JLabel l_proxyEnable = new JLabel(AppResourceBundle.getString("Label.Enable"));
      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0,2,0,0);
      p_proxyButton.add(l_proxyEnable,constraints);

      rbProxyDisable = new JRadioButton();
      rbProxyDisable.setSelected(!proxyProperty.IsEnabled()); 
      rbProxyDisable.addActionListener(this);
      rbProxyGroup.add(rbProxyDisable);
 
      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0,0,0,0);
      p_proxyButton.add(rbProxyDisable,constraints);

      JLabel l_proxyDisable = new JLabel(AppResourceBundle.getString("Label.Disable"));
      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0,2,0,5);
      p_proxyButton.add(l_proxyDisable,constraints);

      // The field panel is added under the radio strip; its direct children are exactly the eight
      // label and field components that SetEnabled toggles.
      p_proxyField = new JPanel(new GridBagLayout ());

      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.CENTER;
      constraints.fill    = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 1.0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(5,10,10,10);
      p_proxy.add(p_proxyField,constraints);

      JLabel l_proxyHost = new JLabel(AppResourceBundle.getString("Label.Server"));
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      // RELATIVE makes the label the next-to-last cell of its row, and the field that follows uses
      // REMAINDER to close the row, so each label/field pair forms one line.
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,0,0,0);
      p_proxyField.add(l_proxyHost,constraints);

      constraints = new GridBagConstraints ();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,5,0,0);
      p_proxyField.add(proxyHost,constraints);
      // The stored port is set as plain text, and Save later reads it back as text without
      // converting it to a number.
      proxyHost.setText(proxyProperty.GetHost());
      proxyHost.setBackground(editableFieldBGColor);

      JLabel l_proxyPort = new JLabel(AppResourceBundle.getString("Label.Port"));
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,0,0,0);
      p_proxyField.add(l_proxyPort,constraints);

      constraints = new GridBagConstraints ();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,5,0,0);
      p_proxyField.add(proxyPort,constraints);
      proxyPort.setText(proxyProperty.GetPort());
      proxyPort.setBackground(editableFieldBGColor);

      JLabel l_proxyUserID = new JLabel(AppResourceBundle.getString("Label.Server.ID"));
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,0,0,0);
      p_proxyField.add(l_proxyUserID,constraints);

      constraints = new GridBagConstraints ();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,5,0,0);
      p_proxyField.add(proxyUserID,constraints);
      proxyUserID.setText(proxyProperty.GetUserID());
      proxyUserID.setBackground(editableFieldBGColor);

      JLabel l_proxyPwd = new JLabel(AppResourceBundle.getString("Label.Server.Pwd"));
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,0,0,0);
      p_proxyField.add(l_proxyPwd,constraints);

      constraints = new GridBagConstraints ();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,5,0,0);
      p_proxyField.add(proxyPwd,constraints);
      // Fills the password field with the stored password as plain text, the same way as the other
      // fields.
      proxyPwd.setText(proxyProperty.GetPassword());
      proxyPwd.setBackground(editableFieldBGColor);

      // Matches the initial enabled state of the proxy rows to the radio button that was just
      // selected.
      SetEnabled (p_proxyField, proxyProperty.IsEnabled());


      // ==============================
      // Firewall Definition
      // ============================== 
      JPanel p_fw = new JPanel(new GridBagLayout ());
      border = new TitledBorder(new EtchedBorder(),AppResourceBundle.getString("Label.Firewall"));
      border.setTitleColor(borderTitleColor);
      p_fw.setBorder(border);

      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.CENTER;
      constraints.fill    = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 1.0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(10,5,5,5);
      getContentPane().add(p_fw,constraints);

      JPanel p_fwButton = new JPanel(new GridBagLayout ());
      p_fwButton.setBorder(new EtchedBorder());

      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,10,0,10);
      p_fw.add(p_fwButton,constraints);

      // add buttons Enable/Disable
      rbFwGroup = new ButtonGroup();
      rbFwEnable = new JRadioButton();
      // The firewall section repeats the proxy layout and wiring with its own group, field panel
      // and property object.
      rbFwEnable.setSelected(fwProperty.IsEnabled()); 
      rbFwEnable.addActionListener(this);
      rbFwGroup.add(rbFwEnable);
 
      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0,5,0,0);
      p_fwButton.add(rbFwEnable,constraints);

      JLabel l_fwEnable = new JLabel(AppResourceBundle.getString("Label.Enable"));
      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0,2,0,0);
      p_fwButton.add(l_fwEnable,constraints);

      rbFwDisable = new JRadioButton();
      rbFwDisable.setSelected(!fwProperty.IsEnabled()); 
      rbFwDisable.addActionListener(this);
      rbFwGroup.add(rbFwDisable);
 
      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0,0,0,0);
      p_fwButton.add(rbFwDisable,constraints);

      JLabel l_fwDisable = new JLabel(AppResourceBundle.getString("Label.Disable"));
      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(0,2,0,5);
      p_fwButton.add(l_fwDisable,constraints);

      p_fwField = new JPanel(new GridBagLayout ());

      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.CENTER;
      constraints.fill    = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 1.0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(5,10,10,10);
      p_fw.add(p_fwField,constraints);

      JLabel l_fwHost = new JLabel(AppResourceBundle.getString("Label.Server"));
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,0,0,0);
      p_fwField.add(l_fwHost,constraints);

      constraints = new GridBagConstraints ();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,5,0,0);
      p_fwField.add(fwHost,constraints);
      fwHost.setText(fwProperty.GetHost());
      fwHost.setBackground(editableFieldBGColor);

      JLabel lfwPort = new JLabel(AppResourceBundle.getString("Label.Port"));
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,0,0,0);
      p_fwField.add(lfwPort,constraints);

      constraints = new GridBagConstraints ();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,5,0,0);
      p_fwField.add(fwPort,constraints);
      fwPort.setText(fwProperty.GetPort());
      fwPort.setBackground(editableFieldBGColor);

      JLabel lfwUserID = new JLabel(AppResourceBundle.getString("Label.Server.ID"));
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,0,0,0);
      p_fwField.add(lfwUserID,constraints);

      constraints = new GridBagConstraints ();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,5,0,0);
      p_fwField.add(fwUserID,constraints);
      fwUserID.setText(fwProperty.GetUserID());
      fwUserID.setBackground(editableFieldBGColor);

      JLabel lfwPwd = new JLabel(AppResourceBundle.getString("Label.Server.Pwd"));
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,0,0,0);
      p_fwField.add(lfwPwd,constraints);

      constraints = new GridBagConstraints ();
      constraints.anchor  = GridBagConstraints.WEST;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,5,0,0);
      p_fwField.add(fwPwd,constraints);
      fwPwd.setText(fwProperty.GetPassword());
      fwPwd.setBackground(editableFieldBGColor);

      // As for the proxy, a disabled firewall opens with its rows greyed out.
      SetEnabled (p_fwField, fwProperty.IsEnabled());



      // ==============================
      // Button panel
      // ============================== 
      JPanel buttonPanel = new JPanel(new GridBagLayout ());

      // The button bar spans the full width so its first cell can absorb the spare space.
      constraints = new GridBagConstraints();
      constraints.anchor  = GridBagConstraints.CENTER;
      constraints.fill    = GridBagConstraints.HORIZONTAL;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 1.0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(5,5,5,5);
      getContentPane().add(buttonPanel,constraints);

      // Help is handled by JavaHelp instead of DoAction: the help topic is taken from the ID set
      // on the button and shown through the main help broker held by WitnessPanel.
      helpButton = new JButton(AppResourceBundle.getString("Button.Help"));
      helpButton.addKeyListener(this);
      helpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
      CSH.setHelpIDString(helpButton,"configProxy");
      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.fill    = GridBagConstraints.NONE;
      constraints.anchor  = GridBagConstraints.WEST;
      // This is the only cell with weightx 1.0, so it takes all the extra width; with its WEST
      // anchor Help stays at the left while Save and Close sit together at the right.
      constraints.weightx = 1.0;
      constraints.weighty = 0;
      constraints.insets  = new Insets(0,0,0,0);
      buttonPanel.add(helpButton,constraints);


      // Save and Close have both an action listener and a key listener, so a mouse click and an
      // Enter key release both reach DoAction.
      saveButton = new JButton(AppResourceBundle.getString("Label.Save"));
      saveButton.addActionListener(this);
      saveButton.addKeyListener(this);

      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.anchor    = GridBagConstraints.EAST;
      constraints.fill      = GridBagConstraints.NONE;
      constraints.weightx   = 0;
      constraints.weighty   = 0;
      constraints.insets    = new Insets(0,0,0,0);
      buttonPanel.add(saveButton,constraints);

      closeButton = new JButton(AppResourceBundle.getString("Button.Close"));
      closeButton.addActionListener(this);
      closeButton.addKeyListener(this);

      constraints = new GridBagConstraints();
      constraints.gridwidth = 1;
      constraints.fill      = GridBagConstraints.NONE;
      constraints.anchor    = GridBagConstraints.EAST;
      constraints.weightx   = 0;
      constraints.weighty   = 0;
      constraints.insets    = new Insets(0,4,0,0);
      buttonPanel.add(closeButton,constraints);


      // packing the view
      pack();
      // Centres the dialog over the owner frame by adding half the size difference to the frame's
      // origin, which is why pack must run first to fix the dialog size.
      Point  loc = frame.getLocation();
      Dimension size = frame.getSize();
      // For a frame at (100, 50) sized 800x600 and a dialog sized 400x300, the dialog lands at
      // (300, 200); if the dialog is larger than the frame, the offset is negative and the dialog
      // extends past the frame's edges.
      loc.x += (size.width - getSize().width) / 2;
      loc.y += (size.height - getSize().height) / 2; 
      setLocation(loc);
      // Because the dialog is modal, this call does not return until the dialog is disposed.
      show();

   }

   /**
    * Changes only the direct children of c and does not recurse. The field panels contain only
    * labels and text fields, so this greys out a whole section while its text is kept.
    */
   void SetEnabled (JComponent c, boolean value)
   { Component[] comps=c.getComponents();
     int         i;

      for (i=0; i<comps.length; i++)
      { comps[i].setEnabled(value);
      }
   }

// =================================================
// validation
// =================================================
   private boolean HasError ()
   {

      return (false);
   }
// =================================================
// Action Listener
// =================================================
   public void actionPerformed(ActionEvent Ae)
   {
     // actually do the action
      DoAction(Ae);
      return;
   }


   /**
    * Only key releases are acted on; these two key methods exist to satisfy KeyListener.
    */
   public void keyPressed (KeyEvent event)
   {
   }

   public void keyTyped (KeyEvent event)
   {
   }

   public void keyReleased (KeyEvent event)
   { 
      // Keys other than Enter are ignored, so Enter is the keyboard equivalent of clicking the
      // focused button.
      if (event.getKeyCode() != KeyEvent.VK_ENTER) return;
      if (event.getSource() == helpButton)
      {
        // doClick fires the button's own action listener, the JavaHelp handler, because DoAction
        // has no branch for the Help button.
        helpButton.doClick();
      }
      else
      {
         // Passes the KeyEvent on directly; DoAction compares only the source, so Enter on Save or
         // Close behaves exactly like a click.
         DoAction(event);
      }
   }

   /**
    * Dispatches on the event source across two separate if chains, and any one source matches at
    * most one branch in them. The radio branches read isSelected, which the ButtonGroup has
    * already updated before the action event arrives.
    */
   void DoAction (AWTEvent e)
   { 
     
      if (e.getSource() == rbProxyEnable)
      {
         SetEnabled (p_proxyField, rbProxyEnable.isSelected()); 
      }
      else
      if (e.getSource() == rbFwDisable)
      {  
         SetEnabled (p_fwField, !rbFwDisable.isSelected()); 
      }

      // This starts a new chain that is independent of the one above, so every source, including
      // Close and Save, is still tested here.
      if (e.getSource() == rbFwEnable)
      {
         SetEnabled (p_fwField, rbFwEnable.isSelected()); 
      }
      else
      if (e.getSource() == rbProxyDisable)
      {  
         SetEnabled (p_proxyField, !rbProxyDisable.isSelected()); 
      }
      else
      if (e.getSource() == closeButton)
      {
         // Disposing ends the modal show call in Display and drops the dialog without saving the
         // edited fields.
         dispose();
      }
      else
      if (e.getSource() == saveButton)
      { ProxyProperty  oProxy;
        FirewallProperty oFw;

           if (HasError()) return;

         // ----
         // Save Proxy Configuration
         // ----
           oProxy = new ProxyProperty ();
           // Values are copied from the fields whether or not the rows are disabled, so text in a
           // greyed-out section is saved as well.
           oProxy.SetHost(proxyHost.getText());
           oProxy.SetPort(proxyPort.getText());
           oProxy.SetUserID(proxyUserID.getText());
           oProxy.SetPassword(proxyPwd.getText());
           // Selection of the Enable button alone decides the stored flag; the Disable button
           // carries no separate state.
           oProxy.SetEnabled(rbProxyEnable.isSelected());
           // The new object replaces the proxy entry in prop and is applied immediately, before
           // the file is written.
           prop.SetProxy(oProxy);

           // Activate or InActivate applies the choice right away, so a later failure of the file
           // write leaves these settings active in the running program.
           if (oProxy.IsEnabled())
           {  oProxy.Activate();
           }
           else
           {  oProxy.InActivate();
           }

         // ----
         // Save Firewall Configuration
         // ----
           oFw = new FirewallProperty ();
           // The firewall settings are built, stored in prop and applied in the same order as the
           // proxy settings.
           oFw.SetHost(fwHost.getText());
           oFw.SetPort(fwPort.getText());
           oFw.SetUserID(fwUserID.getText());
           oFw.SetPassword(fwPwd.getText());
           oFw.SetEnabled(rbFwEnable.isSelected());
           prop.SetFirewall(oFw);

           if (oFw.IsEnabled())
           {  oFw.Activate();
           }
           else
           {  oFw.InActivate();
           }

           // Writing the file is the last step; any exception it throws is caught here, so the
           // save never ends with an uncaught error.
           try
           {  prop.Save();
           }
           catch (Exception e2)
           { CAT.error("Save",e2);
             // On failure the message is shown with the Save label as its title and the method
             // returns, leaving the dialog open so the user can try again or close it.
             JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(21),
                                           AppResourceBundle.getString("Label.Save"),
                                           JOptionPane.ERROR_MESSAGE);
             return;
           }

           // The confirmation is modal too, so the dialog closes only after the user dismisses it.
           JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(71),
                                         AppResourceBundle.getString("Label.Save"),
                                         JOptionPane.INFORMATION_MESSAGE);
           dispose();
      }
   }

   /**
    * Receives window events because of the enableEvents call in the constructor.
    */
   public void processEvent (AWTEvent event)
   {
     // react to the event of type specified by the eventMask variable
      if (event.getID() == WindowEvent.WINDOW_CLOSING)
      {
         // Closing the window from its frame disposes the dialog without saving, as the Close
         // button does.
         dispose();
      }
      else
      {
         // Every other event goes through the normal JDialog processing.
         super.processEvent(event);
      }
   }


}
