/*
 * Shows a modal dialog where the user picks an analysis model and a format for startup, then
 * writes that choice into the property file. The constructor only stores the parent frame and
 * property file. Display() must be called next: it builds the layout, creates the selection panel,
 * centers the dialog over the parent and shows it. Button clicks and Enter key releases both lead
 * into DoAction. On Save it reads the selection panel, stores the first selected model and format,
 * and saves, reporting the result in a message box; Close and the window-close event dispose the
 * dialog.
 */
package witness.awt.config;

import java.awt.AWTEvent;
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

import org.apache.log4j.Logger;

import witness.analysis.AnalysisModelIF;
import witness.awt.WitnessPanel;
import witness.awt.util.SelectAnalysisForStartupPanel;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

public class SelectStartupAnalysisWindow extends JDialog implements
        ActionListener, KeyListener {

    /**
     * Used only to log the exception when saving the property file fails.
     */
    private static final Logger CAT = Logger
            .getLogger(SelectStartupAnalysisWindow.class);

    //========================
    // Member Variables
    //========================

    JFrame frame;

    /**
     * Shared with the selection panel and changed and saved by DoAction on Save.
     */
    PropertyFile prop;

    String title;

    SelectAnalysisForStartupPanel selectMethodPanel;

    JButton SaveButton;
    JButton CloseButton;
    JButton HelpButton;

    //------------------------------
    // Constructor
    //------------------------------

    public SelectStartupAnalysisWindow( JFrame frame ,
            PropertyFile propFile) {
        // Passing true makes the dialog modal, so show() in Display blocks until the dialog is
        // disposed.
        super(frame,true);

        this.frame = frame;
        this.prop = propFile;

        title = AppResourceBundle.getString("Menubar.StartMethod");

        setTitle(title);
        // Window events reach processEvent, which disposes the dialog on the closing event.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    }

    public void Display()
    {
        getContentPane().setLayout( new GridBagLayout() );

        //set title

        JLabel titleLabel = new JLabel(title);

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(10,0,0,0);

        getContentPane().add(titleLabel,c);

        // Select analysis model

        selectMethodPanel = new SelectAnalysisForStartupPanel(this,prop);

        // The panel is kept in selectMethodPanel because DoAction reads the chosen models and
        // format back from it.
        JPanel topPanel = selectMethodPanel
            .GetPanel( AppResourceBundle.getString("Label.SelectStartupAnalysis") );

        c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        // Weighty 1.0 gives the selection panel all extra vertical space, while the title and
        // button rows keep their preferred heights.
        c.weighty = 1.0;
        c.insets = new Insets(5,0,5,0);

        getContentPane().add( topPanel , c );

        //Panel for buttons
        JPanel buttonPanel = new JPanel( new GridBagLayout() );
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(5,5,5,5);
        getContentPane().add(buttonPanel,c);

        // Help
        HelpButton = new JButton( AppResourceBundle.getString("Button.Help") );
        HelpButton.addKeyListener(this);
        // Help opens JavaHelp for the "configStartup" ID. It has no listener on this dialog, so
        // DoAction never sees its clicks.
        HelpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
        CSH.setHelpIDString( HelpButton,"configStartup" );

        c = new GridBagConstraints();
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        // Weightx 1.0 with a WEST anchor keeps Help at the left and pushes Save and Close to the
        // right edge.
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(0,0,0,0);
        buttonPanel.add(HelpButton,c);

        //Save Button
        SaveButton = new JButton(AppResourceBundle.getString("Label.Save"));
        SaveButton.addActionListener(this);
        SaveButton.addKeyListener(this);

        c = new GridBagConstraints();
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0,0,0,0);
        buttonPanel.add(SaveButton,c);

        //Close Button
        CloseButton = new JButton(AppResourceBundle.getString("Button.Close"));
        CloseButton.addActionListener(this);
        CloseButton.addKeyListener(this);

        c = new GridBagConstraints();
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = new Insets(0,4,0,0);
        buttonPanel.add(CloseButton,c);

        // Center this window over the parent frame
        this.pack();
        // pack() must run first so getSize() returns the real dialog size. For example, a frame at
        // x=100 and 800 wide with a 300-wide dialog gives x = 100 + (800-300)/2 = 350.
        Point pos = frame.getLocation();
        Dimension dim = frame.getSize();
        pos.x += ( dim.width - this.getSize().width ) / 2;
        pos.y += ( dim.height - this.getSize().height ) / 2;
        setLocation(pos);

        this.show();
    }

    //------------------------------
    // ----   Validation code
    //------------------------------

    private boolean HasError()
    {
        return false;
    }

    //------------------------------
    // ---- Interface
    //------------------------------

    public void actionPerformed(ActionEvent ev) {
        DoAction(ev);
    }
    public void keyPressed(KeyEvent ev) {}
    public void keyTyped(KeyEvent ev) {}

    /**
     * Only Enter counts: on Help it clicks the button to open help, and on Save or Close it acts
     * like a click through DoAction.
     */
    public void keyReleased(KeyEvent ev) {
        if( ev.getKeyCode() != KeyEvent.VK_ENTER )
            return;
        if( ev.getSource() == HelpButton)
            HelpButton.doClick();
        else
            DoAction(ev);
    }

    void DoAction(AWTEvent evt)
    {
        // Events from any other source pass through without effect.
        if (evt.getSource() == CloseButton) {
            //Close Button pushed
            dispose();
            return;
        } else if (evt.getSource() == SaveButton) {

            if( HasError() ) return;

            //Save Button pushed

            AnalysisModelIF[] am = selectMethodPanel.GetSelectedAnalysisModels();
            // With nothing selected an error box is shown and prop is left untouched, with the
            // dialog still open.
            if( am == null || am.length == 0 ) {

                JOptionPane.showMessageDialog(
                        this,
                        DspLanguage.GetMsgString(91),
                        AppResourceBundle.getString("Label.Save"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            String format = selectMethodPanel.GetSelectedFormat();
            // Only am[0] is stored even if several models are selected. The format is passed with
            // and without a leading underscore, so "F" gives "_F" and "F".
            prop.SetStartupAnalysis(am[0],"_"+format,format);

            try {
                // If the save throws, the error is logged and shown and the dialog stays open. The
                // SetStartupAnalysis call above is not undone.
                prop.Save();
            }
            catch(Exception ex) {

                CAT.error("Save",ex);

                JOptionPane.showMessageDialog(
                        this,
                        DspLanguage.GetMsgString(21),
                        AppResourceBundle.getString("Label.Save"),
                        JOptionPane.ERROR_MESSAGE);

                return;
            }

            // After a successful save the confirmation is shown but the dialog stays open until
            // the user closes it.
            JOptionPane.showMessageDialog(
                    this,
                    DspLanguage.GetMsgString(71),
                    AppResourceBundle.getString("Label.Save"),
                    JOptionPane.INFORMATION_MESSAGE);

            return;

        }
    }

    //------------------------------
    // ----  For Window Event
    //------------------------------

    public void processEvent(AWTEvent evt) {
        // Closing from the title bar disposes without saving. Every other event goes to the
        // default handling.
        if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
            return;
        }
        super.processEvent(evt);


    }

}
