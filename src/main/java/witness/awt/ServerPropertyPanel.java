/*
 * Shows a modal form for entering or editing one server connection entry (description, address,
 * port, login ID and password) and writes it into a ServerListDataModel. A caller picks the mode
 * by calling DisplayAdd or DisplayModify; each builds the shared form through DisplayMain, adds
 * its own button row, packs, centres the dialog over the parent component and shows it. Add and
 * Modify first run HasError; only when it passes do they write to the model and dispose the
 * dialog. Button clicks arrive through actionPerformed and the Enter key on a focused button
 * through keyPressed, and both reach the same Add, Modify and Close methods.
 */
package witness.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import witness.exception.DuplicateException;
import witness.i18n.DspLanguage;
import witness.property.tag.ConnectTag;
import witness.util.AppResourceBundle;

/**
 * Serves as the action and key listener for its own buttons, so the handlers tell the buttons
 * apart by comparing the event source with the button fields.
 */
public class ServerPropertyPanel extends JDialog
implements ActionListener, KeyListener
{
    private static final org.apache.log4j.Logger CAT =  org.apache.log4j.Logger.getLogger(ServerPropertyPanel.class);
    JFrame frame;
    /**
     * Used only to centre the dialog: its location and size are read after pack in DisplayAdd and
     * DisplayModify.
     */
    Component parent;
    /**
     * Target of every write: Add inserts a new entry, while Modify reads a row from it, checks
     * names against it and marks it dirty.
     */
    ServerListDataModel model;

    JLabel L0;

    JPanel P1;

    JLabel L1;
    JTextField descField;

    JLabel L2;
    JTextField addressField;

    JLabel L21;
    JTextField portField;

    JLabel L3;
    JTextField idField;

    JLabel L4;
    JPasswordField pwdField;

    /**
     * Built once in the constructor from three resource-bundle integers and used as the background
     * of all five input fields; the Color constructor throws IllegalArgumentException if any value
     * is outside 0 to 255.
     */
    Color editabelBGColor;

    JPanel P2;
    JButton addButton;
    JButton modifyButton;
    JButton closeButton;
    JButton helpButton;
    /**
     * In modify mode this is the object returned by model.GetRow, edited in place on save; in add
     * mode it is replaced by a new ConnectTag on each Add attempt that passes validation.
     */
    ConnectTag currentServerProperty;
    /**
     * Set only by DisplayModify and passed with the new description to model.IsDuplicated when
     * saving.
     */
    int currentRow;

    /**
     * The five L_ constants are column counts handed to the field constructors, which set each
     * field's preferred width rather than a limit on input length.
     */
    public static final int L_DESCFIELD=20;
    public static final int L_ADDRESSFIELD=20;
    public static final int L_PORTFIELD=6;
    public static final int L_IDFIELD=10;
    public static final int L_PWDFIELD=10;
    /**
     * Only stores references and reads resources; no components exist until DisplayAdd or
     * DisplayModify runs, so the field and button members stay null until then.
     */
    public ServerPropertyPanel(javax.swing.JFrame a_frame,
                                             Component a_parent,
                                             ServerListDataModel a_model)
    {
        // The true flag makes the dialog modal, so the show() call at the end of DisplayAdd and
        // DisplayModify blocks the caller until the dialog is disposed.
        super(a_frame, true);

        frame=a_frame;
        parent=a_parent;
        model=a_model;

        setTitle(AppResourceBundle.getString("Label.Server.Property"));
        // Without this mask, window events would not be routed to the overridden processEvent and
        // the close box would not dispose the dialog.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        editabelBGColor=new Color(AppResourceBundle.getInt("Editable.BackGround.R"),
                                   AppResourceBundle.getInt("Editable.BackGround.G"),
                                   AppResourceBundle.getInt("Editable.BackGround.B"));
    }

    /**
     * One GridBagConstraints object is reused for every add; the layout keeps its own copy on each
     * add, which is why every property is set again before each component instead of relying on
     * the previous values.
     */
    void DisplayMain()
    {
        GridBagConstraints Const=new GridBagConstraints();
        getContentPane().setLayout(new GridBagLayout());

        L0=new JLabel(AppResourceBundle.getString("Label.Server.Property"));
        Const.anchor=GridBagConstraints.CENTER;
        Const.fill=GridBagConstraints.NONE;
        Const.gridwidth=GridBagConstraints.REMAINDER;
        Const.weightx=1.0;
        Const.weighty=0.0;
        Const.insets=new Insets(10,5,5,5);
        getContentPane().add(L0, Const);

        // P1 is the only content-pane child with weighty 1.0 and fill BOTH, so it takes any extra
        // height when the dialog is resized while the title and button row keep theirs.
        P1=new JPanel(new GridBagLayout());
        Const.anchor=GridBagConstraints.CENTER;
        Const.fill=GridBagConstraints.BOTH;
        Const.gridwidth=GridBagConstraints.REMAINDER;
        Const.weightx=1.0;
        Const.weighty=1.0;
        Const.insets=new Insets(5,5,5,5);
        getContentPane().add(P1, Const);

        //1行目
        L1=new JLabel(AppResourceBundle.getString("Label.ServerList.Desc"));
        // Each form row uses gridy for the row number and three columns: label at gridx 0, field
        // at 1, and a required marker at 2.
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.gridx=0;
        Const.gridy=0;
        Const.insets=new Insets(0,2,0,2);
        P1.add(L1, Const);

        descField=new JTextField(L_DESCFIELD);
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.HORIZONTAL;
        Const.weightx=1.0;
        Const.weighty=0.0;
        Const.gridx=1;
        Const.gridy=0;
        Const.insets=new Insets(0,2,0,0);
    	descField.setBackground(editabelBGColor);
        P1.add(descField, Const);

        // Required markers appear only next to description, address and ID, the same three fields
        // that HasError rejects when empty.
        JLabel LDescReq=new JLabel(AppResourceBundle.getString("Label.Required"));
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.gridx=2;
        Const.gridy=0;
        Const.insets=new Insets(0,2,0,2);
        P1.add(LDescReq, Const);

        //2行目
        L2=new JLabel(AppResourceBundle.getString("Label.ServerList.Address"));
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.gridx=0;
        Const.gridy=1;
        Const.insets=new Insets(0,2,0,2);
        P1.add(L2, Const);

        addressField=new JTextField(L_ADDRESSFIELD);
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.HORIZONTAL;
        Const.weightx=1.0;
        Const.weighty=0.0;
        Const.gridx=1;
        Const.gridy=1;
        Const.insets=new Insets(0,2,0,0);
    	addressField.setBackground(editabelBGColor);
        P1.add(addressField, Const);

        JLabel LAddressReq=new JLabel(AppResourceBundle.getString("Label.Required"));
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.gridx=2;
        Const.gridy=1;
        Const.insets=new Insets(0,2,0,2);
        P1.add(LAddressReq, Const);

        //3行目
        L21=new JLabel(AppResourceBundle.getString("Label.ServerList.Port"));
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.gridx=0;
        Const.gridy=2;
        Const.insets=new Insets(0,2,0,2);
        P1.add(L21, Const);

        // The port row has no marker in column 2 and its text goes to the entry unchecked by
        // HasError.
        portField=new JTextField(L_PORTFIELD);
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.HORIZONTAL;
        Const.weightx=1.0;
        Const.weighty=0.0;
        Const.gridx=1;
        Const.gridy=2;
        Const.insets=new Insets(0,2,0,2);
    	portField.setBackground(editabelBGColor);
        P1.add(portField, Const);

        //4行目
        L3=new JLabel(AppResourceBundle.getString("Label.Server.ID"));
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.gridx=0;
        Const.gridy=3;
        Const.insets=new Insets(0,2,0,2);
        P1.add(L3, Const);

        // ID and password use fill NONE, so they keep their 10-column width while the description,
        // address and port fields stretch horizontally.
        idField=new JTextField(L_IDFIELD);
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=1.0;
        Const.weighty=0.0;
        Const.gridx=1;
        Const.gridy=3;
        Const.insets=new Insets(0,2,0,0);
    	idField.setBackground(editabelBGColor);
        P1.add(idField, Const);

        JLabel LIdReq=new JLabel(AppResourceBundle.getString("Label.Required"));
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.gridx=2;
        Const.gridy=3;
        Const.insets=new Insets(0,2,0,2);
        P1.add(LIdReq, Const);

        //5行目
        L4=new JLabel(AppResourceBundle.getString("Label.Server.Pwd"));
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.gridx=0;
        Const.gridy=4;
        Const.insets=new Insets(0,2,0,2);
        P1.add(L4, Const);

        pwdField=new JPasswordField(L_PWDFIELD);
        Const.gridwidth=1;
        Const.anchor=GridBagConstraints.WEST;
        Const.fill=GridBagConstraints.NONE;
        Const.weightx=1.0;
        Const.weighty=0.0;
        Const.gridx=1;
        Const.gridy=4;
        Const.insets=new Insets(0,2,0,2);
    	pwdField.setBackground(editabelBGColor);
        P1.add(pwdField, Const);
    }

    /**
     * Builds the add-mode form with empty fields; the dialog gets an Add button and no Save
     * button, so modifyButton stays null in this mode.
     */
    public void DisplayAdd()
    {
        DisplayMain();

        GridBagConstraints Const=new GridBagConstraints();
        P2=new JPanel(new GridBagLayout());
        Const.anchor=GridBagConstraints.CENTER;
        Const.fill=GridBagConstraints.HORIZONTAL;
        Const.gridwidth=GridBagConstraints.REMAINDER;
        Const.weightx=1.0;
        Const.weighty=1.0;
        Const.insets=new Insets(15,5,5,5);
        getContentPane().add(P2, Const);

        // LaunchHelp
        helpButton=new JButton(AppResourceBundle.getString("Button.Help"));
        helpButton.addKeyListener(this);
        // Help is opened by the JavaHelp listener bound to WitnessPanel.mainHB using the
        // "serverProp" help ID, not by this class's actionPerformed, which ignores the help
        // button.
        helpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
        CSH.setHelpIDString(helpButton, "serverProp");
        Const=new GridBagConstraints();
        Const.gridwidth=1;
        Const.fill=GridBagConstraints.NONE;
        Const.anchor=GridBagConstraints.WEST;
        Const.weightx=1.0;
        Const.weighty=0.0;
        Const.insets=new Insets(0,0,0,0);
        P2.add(helpButton, Const);

        // OK
        addButton=new JButton(AppResourceBundle.getString("Button.Add"));
        // The Add button is registered for both clicks and key presses, so a mouse click and Enter
        // while it has focus both end in Add().
        addButton.addActionListener(this);
        addButton.addKeyListener(this);
        Const.gridwidth=1;
        Const.fill=GridBagConstraints.NONE;
        Const.anchor=GridBagConstraints.EAST;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.insets=new Insets(0,0,0,0);
        P2.add(addButton, Const);

        // Cancel
        closeButton=new JButton(AppResourceBundle.getString("Button.Cancel"));
        closeButton.addActionListener(this);
        closeButton.addKeyListener(this);
        Const.gridwidth=1;
        Const.fill=GridBagConstraints.NONE;
        Const.anchor=GridBagConstraints.EAST;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.insets=new Insets(0,5,0,0);
        P2.add(closeButton, Const);

        // pack must come before centring, because getSize() returns the packed dialog size used in
        // the offset arithmetic.
        pack();

        // Centering Frame
        java.awt.Point p=parent.getLocation();
        java.awt.Dimension d=parent.getSize();
        p.x=p.x+(d.width-getSize().width)/2;
        p.y=p.y+(d.height-getSize().height)/2;
        setLocation(p);

        // For this modal dialog the call returns only after dispose, so code after DisplayAdd sees
        // the form already closed.
        show();
    }

    /**
     * Edit-mode counterpart of DisplayAdd: the form is filled from an existing row, and a Save
     * button replaces the Add button, so addButton stays null in this mode.
     */
    public void DisplayModify(int row)
    {
        currentRow=row;
        // The row is fetched before the form exists; an out-of-range row fails here, before any
        // component is built.
        currentServerProperty=model.GetRow(row);

        DisplayMain();

        // The text fields can only be filled after DisplayMain, because that method creates them;
        // before it these fields are null.
        descField.setText(currentServerProperty.GetDescription());
        addressField.setText(currentServerProperty.GetIp());
        portField.setText(currentServerProperty.GetPortString());
        idField.setText(currentServerProperty.GetLoginId());
        pwdField.setText(currentServerProperty.GetLoginPassword());

        GridBagConstraints Const=new GridBagConstraints();
        P2=new JPanel(new GridBagLayout());
        Const.anchor=GridBagConstraints.EAST;
        Const.fill=GridBagConstraints.HORIZONTAL;
        Const.gridwidth=GridBagConstraints.REMAINDER;
        Const.weightx=1.0;
        Const.weighty=1.0;
        Const.insets=new Insets(15,5,5,5);
        getContentPane().add(P2, Const);

        // LaunchHelp
        helpButton=new JButton(AppResourceBundle.getString("Button.Help"));
        helpButton.addKeyListener(this);
        helpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
        CSH.setHelpIDString(helpButton, "serverProp");
        Const=new GridBagConstraints();
        Const.gridwidth=1;
        Const.fill=GridBagConstraints.NONE;
        Const.anchor=GridBagConstraints.WEST;
        Const.weightx=1.0;
        Const.weighty=0.0;
        Const.insets=new Insets(0,0,0,0);
        P2.add(helpButton, Const);

        // OK
        modifyButton=new JButton(AppResourceBundle.getString("Button.Save"));
        modifyButton.addActionListener(this);
        modifyButton.addKeyListener(this);
        Const.gridwidth=1;
        Const.fill=GridBagConstraints.NONE;
        Const.anchor=GridBagConstraints.EAST;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.insets=new Insets(0,0,0,0);
        P2.add(modifyButton, Const);

        // Cancel
        closeButton=new JButton(AppResourceBundle.getString("Button.Cancel"));
        closeButton.addActionListener(this);
        closeButton.addKeyListener(this);
        Const.gridwidth=1;
        Const.fill=GridBagConstraints.NONE;
        Const.anchor=GridBagConstraints.EAST;
        Const.weightx=0.0;
        Const.weighty=0.0;
        Const.insets=new Insets(0,5,0,0);
        P2.add(closeButton, Const);

        pack();

        // Centering Frame
        java.awt.Point p=parent.getLocation();
        java.awt.Dimension d=parent.getSize();
        p.x=p.x+(d.width-getSize().width)/2;
        p.y=p.y+(d.height-getSize().height)/2;
        setLocation(p);

        show();
    }

    /**
     * Checks description, address and ID in that order, and stops at the first empty one: it shows
     * one error message, moves focus to that field and returns true; port and password are never
     * checked.
     */
    boolean HasError()
    {
        CAT.debug("addressField=["+addressField.getText()+"]");

        // Only length is tested, so a value of a single space (length 1) passes, as would any
        // whitespace.
        if(descField.getText()==null || descField.getText().length()==0)
        {
            JOptionPane.showMessageDialog(this,
                                         DspLanguage.GetMsgString(80),
                                         AppResourceBundle.getString("Label.Server.Property"),
                                         JOptionPane.ERROR_MESSAGE);
            descField.requestFocus();
            return true;
        }

        if(addressField.getText()==null || addressField.getText().length()==0)
        {
            JOptionPane.showMessageDialog(this,
                                          DspLanguage.GetMsgString(73),
                                          AppResourceBundle.getString("Label.Server.Property"),
                                          JOptionPane.ERROR_MESSAGE);
            addressField.requestFocus();
            return true;
        }

        if(idField.getText()==null || idField.getText().length()==0)
        {
            JOptionPane.showMessageDialog(this,
                                          DspLanguage.GetMsgString(74),
                                          AppResourceBundle.getString("Label.Server.Property"),
                                          JOptionPane.ERROR_MESSAGE);

            idField.requestFocus();
            return true;
        }

        return false;
    }

    /**
     * When HasError reports a problem, nothing is created and the dialog stays open for
     * correction.
     */
    void Add()
    {
        if(HasError())
            return;

        // A fresh ConnectTag is built on each attempt, so a rejected duplicate leaves nothing
        // half-added in the model.
        currentServerProperty=new ConnectTag();
        currentServerProperty.SetDescription(descField.getText());
        currentServerProperty.SetIp(addressField.getText());
        currentServerProperty.SetPort(portField.getText());
        currentServerProperty.SetLoginId(idField.getText());
        currentServerProperty.SetLoginPassword(pwdField.getText());

        // The model decides duplicates here by throwing DuplicateException; the handler shows an
        // error and returns without closing, keeping the typed values.
        try
        {
            model.Add(currentServerProperty);
        }
        catch(DuplicateException edu)
        {
            JOptionPane.showMessageDialog(this,
                                          DspLanguage.GetMsgString(88),
                                          AppResourceBundle.getString("Label.Server.Property"),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The information message appears only after a successful model.Add, and Close follows so
        // the dialog ends after the user dismisses it.
        JOptionPane.showMessageDialog(this,
                                      DspLanguage.GetMsgString(14),
                                      AppResourceBundle.getString("Label.Server.Property"),
                                      JOptionPane.INFORMATION_MESSAGE);

        Close();
    }

    /**
     * Saves the form back into the row chosen in DisplayModify, after both the empty-field and
     * duplicate checks pass.
     */
    void Modify()
    {
        if(HasError())
            return;

        // The duplicate check runs before any setter is called, so a rejected save leaves the
        // entry exactly as it was.
        if(model.IsDuplicated(descField.getText(), currentRow))
        {
            JOptionPane.showMessageDialog(this,
                                          DspLanguage.GetMsgString(87),
                                          AppResourceBundle.getString("Label.Save"),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        currentServerProperty.SetDescription(descField.getText());
        currentServerProperty.SetIp(addressField.getText());
        currentServerProperty.SetPort(portField.getText());
        currentServerProperty.SetLoginId(idField.getText());
        currentServerProperty.SetLoginPassword(pwdField.getText());

        // The entry is changed through its own setters, so marking the model dirty is the only
        // model call that follows the edit.
        model.SetDirty(true);

        JOptionPane.showMessageDialog(this,
                                      DspLanguage.GetMsgString(16),
                                      AppResourceBundle.getString("Label.Server.Property"),
                                      JOptionPane.INFORMATION_MESSAGE);

        Close();
    }

    /**
     * Both success paths and the Cancel button end here; dispose also releases the blocked show()
     * call in the display methods.
     */
    void Close()
    {
        this.dispose();
    }

    /**
     * Add and Modify each run only when their button exists, and both null checks keep a click
     * from being matched against the button this mode never created.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(addButton!=null && e.getSource().equals(addButton))
        {
            Add();
            return;
        }

        if(modifyButton!=null && e.getSource().equals(modifyButton))
        {
            Modify();
            return;
        }

        // The close button exists in both modes, so it needs no null check; help-button clicks
        // fall through every branch and are handled only by the JavaHelp listener.
        if(e.getSource().equals(closeButton))
        {
            Close();
            return;
        }
    }

    /**
     * Makes Enter on a focused button act like a click; any other key is ignored.
     */
    public void keyPressed(KeyEvent e)
    {
        if(e.getKeyCode()!=KeyEvent.VK_ENTER) return;

        // The source is never null, and equals with a null argument returns false, so the button
        // missing in the current mode never matches.
        if (e.getSource().equals(addButton)) {
            Add();
        } else if (e.getSource().equals(modifyButton)) {
            Modify();
        } else if (e.getSource().equals(closeButton)) {
            Close();
        } else if (e.getSource().equals(helpButton)) {
            // doClick fires the help button's action listeners, which is how Enter reaches the
            // JavaHelp listener that actionPerformed never handles.
            helpButton.doClick();
        }
    }

    /**
     * Required by KeyListener; typed keys need no handling because Enter is caught on key press.
     */
    public void keyTyped(KeyEvent e)
    {
    }

    /**
     * Required by KeyListener and left empty for the same reason.
     */
    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * Only WINDOW_CLOSING is handled here; other events are passed on to super.processEvent.
     */
    public void processEvent(java.awt.AWTEvent e)
    {
        // A closing window is disposed without calling super, so any WindowListener registered on
        // this dialog does not receive WINDOW_CLOSING.
        if(e.getID()==WindowEvent.WINDOW_CLOSING)
            dispose();
        else
            super.processEvent(e);
    }
}
