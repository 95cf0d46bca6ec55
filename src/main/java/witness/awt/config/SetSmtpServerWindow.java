/*
 * A modal dialog for editing the mail server settings kept in a PropertyFile: server host, login
 * ID, password and sender address. The constructor only stores the frame and property file and
 * sets the title and field colour. Display must be called next: it builds the form, loads any
 * existing Smtp from the property file into the fields, centres the dialog over the frame and
 * shows it. Button clicks and Enter-key releases both lead to DoAction. DoAction either disposes
 * the dialog, or checks the form, builds a new Smtp from the trimmed field values and writes it
 * back through SetSmtp and Save.
 */
package witness.awt.config;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import witness.awt.WitnessPanel;
import witness.i18n.DspLanguage;
import witness.mail.Smtp;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/**
 * The dialog is the action listener for Save and Close and the key listener for all three buttons,
 * so one instance handles both mouse clicks and Enter keys.
 */
public class SetSmtpServerWindow extends JDialog implements ActionListener, KeyListener {
//
////class変数
    //Logger
    private static final Logger CAT = Logger.getLogger(SetSmtpServerWindow.class);

////Instance変数
    //各FIELDサイズ
    final static int L_SMTPFIELD = 20;
    /**
     * These four values are column counts for the JTextField and JPasswordField constructors; they
     * set the preferred width in characters and do not limit input length.
     */
    final static int L_IDFIELD = 20;
    final static int L_PWDFIELD = 20;
    final static int L_ADDRFIELD = 20;

    //WindowのBaseとなるFRAME
    JFrame frame;

    //親Window
    Component parent;

    //データ取得＆確認のため必要
    PropertyFile prop;

    //ダイアログのタイトル
    String title;

    //各項目入力フィールド
    JTextField smtpField;
    JTextField idField;
    JPasswordField pwdField;
    JTextField addrField;

    //ボタン
    JButton SaveButton;
    JButton CloseButton;
    JButton HelpButton;

    //編集可能なFIELDの背景色
    Color editableBG;


////constructor
    //コンストラクタ
    public SetSmtpServerWindow(JFrame a_frame, Component a_parent, PropertyFile a_prop) {
        // The dialog is modal: once Display calls show, the calling thread waits until the dialog
        // is disposed by Close or by the window's close control.
        super(a_frame, true);
        frame = a_frame;
        parent = a_parent;
        prop = a_prop ;

        // The same resource string serves as the heading label and as the title of every message
        // box this dialog shows.
        title = AppResourceBundle.getString("Menubar.SmtpConf");
        setTitle(title);

        // Background colour for editable fields, built from three integer resources; each must lie
        // in 0..255 or the Color constructor throws IllegalArgumentException.
        editableBG = new Color(AppResourceBundle.getInt("Editable.BackGround.R"),
                               AppResourceBundle.getInt("Editable.BackGround.G"),
                               AppResourceBundle.getInt("Editable.BackGround.B")
        );

        // Without this, processEvent below would not receive window events, because no
        // WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

////method
    //画面表示
    public void Display() {
        Container con = getContentPane();
        con.setLayout(new GridBagLayout());

        //標題
        JLabel L0 = new JLabel(title);
        // The heading spans the whole row (REMAINDER) and is centred; weighty 0 keeps it from
        // growing in height.
        GridBagConstraints Const = new GridBagConstraints();
        Const.anchor = GridBagConstraints.CENTER;
        Const.fill  = GridBagConstraints.NONE;
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(10, 0, 0, 0);
        con.add(L0, Const);

        //項目パネル
        JPanel P1 = new JPanel(new GridBagLayout());
        Const = new GridBagConstraints();
        Const.anchor = GridBagConstraints.CENTER;
        Const.fill  = GridBagConstraints.BOTH;
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.weightx = 1.0;
        Const.weighty = 1.0;
        Const.insets = new Insets(5, 5, 5, 5);
        // The field panel is the only child with weighty 1.0, so it takes any extra height when
        // the dialog is resized.
        con.add(P1, Const);

        // SMTP Server
        Const = new GridBagConstraints();
        // Each form row is a label with RELATIVE width followed by a field with REMAINDER width,
        // which ends the row; only the field has weightx 1.0, so it takes all extra width.
        Const.gridwidth = GridBagConstraints.RELATIVE;
        Const.anchor = GridBagConstraints.WEST;
        Const.fill  = GridBagConstraints.NONE;
        Const.weightx = 0.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(0, 0, 0, 0);
        P1.add(new JLabel(AppResourceBundle.getString("Label.SMTP.Server")), Const);

        smtpField = new JTextField(L_SMTPFIELD);
        Const = new GridBagConstraints();
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.anchor = GridBagConstraints.WEST;
        Const.fill  = GridBagConstraints.HORIZONTAL;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(0, 4, 0, 0);
        smtpField.setBackground(editableBG);
        P1.add(smtpField, Const);

        // SMTP Server User ID
        Const = new GridBagConstraints();
        Const.gridwidth = GridBagConstraints.RELATIVE;
        Const.anchor = GridBagConstraints.WEST;
        Const.fill  = GridBagConstraints.NONE;
        Const.weightx = 0.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(5, 0, 0, 0);
        P1.add(new JLabel(AppResourceBundle.getString("Label.SMTP.Acct")), Const);

        idField = new JTextField(L_IDFIELD);
        Const = new GridBagConstraints();
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.anchor = GridBagConstraints.WEST;
        Const.fill  = GridBagConstraints.HORIZONTAL;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(5, 4, 0, 0);
        idField.setBackground(editableBG);
        P1.add(idField, Const);

        // SMTP Server Password
        Const = new GridBagConstraints();
        Const.gridwidth = GridBagConstraints.RELATIVE;
        Const.anchor = GridBagConstraints.WEST;
        Const.fill  = GridBagConstraints.NONE;
        Const.weightx = 0.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(5, 0, 0, 0);
        P1.add(new JLabel(AppResourceBundle.getString("Label.SMTP.Pwd")), Const);

        // The password field masks the characters it shows; DoAction reads its contents back as a
        // String like the other fields.
        pwdField = new JPasswordField(L_PWDFIELD);
        Const = new GridBagConstraints();
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.anchor = GridBagConstraints.WEST;
        Const.fill  = GridBagConstraints.HORIZONTAL;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(5, 4, 0, 0);
        pwdField.setBackground(editableBG);
        P1.add(pwdField, Const);

        // SMTP Server User Address
        Const = new GridBagConstraints();
        Const.gridwidth = GridBagConstraints.RELATIVE;
        Const.anchor = GridBagConstraints.WEST;
        Const.fill  = GridBagConstraints.NONE;
        Const.weightx = 0.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(5, 0, 0, 0);
        P1.add(new JLabel(AppResourceBundle.getString("Label.SMTP.Addr")), Const);

        addrField = new JTextField(L_ADDRFIELD);
        Const = new GridBagConstraints();
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.anchor = GridBagConstraints.WEST;
        Const.fill  = GridBagConstraints.HORIZONTAL;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(5, 4, 0, 0);
        addrField.setBackground(editableBG);
        P1.add(addrField, Const);


        //ボタンパネル
        JPanel P2 = new JPanel(new GridBagLayout());
        Const = new GridBagConstraints();
        Const.anchor = GridBagConstraints.CENTER;
        Const.fill  = GridBagConstraints.HORIZONTAL;
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(15, 5, 5, 5); //上部のゆとりを多く
        con.add(P2, Const);

        //ボタン配置
        //HELPボタン
        HelpButton = new JButton(AppResourceBundle.getString("Button.Help"));
        // Help gets this dialog only as its key listener. Its click is handled by the CSH action
        // listener, which opens the help topic registered under the ID set on the next line, so
        // DoAction never sees this button.
        HelpButton.addKeyListener(this);
        HelpButton.addActionListener (new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
        CSH.setHelpIDString(HelpButton, "configSmtp");
        Const = new GridBagConstraints();
        Const.gridwidth = 1;
        Const.fill = GridBagConstraints.NONE;
        Const.anchor = GridBagConstraints.WEST;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(0,0,0,0);
        P2.add(HelpButton, Const);

        //SAVEボタン
        SaveButton = new JButton(AppResourceBundle.getString("Label.Save"));
        SaveButton.addActionListener(this);
        SaveButton.addKeyListener(this);
        Const = new GridBagConstraints();
        Const.gridwidth = 1;
        Const.anchor = GridBagConstraints.EAST;
        Const.fill = GridBagConstraints.NONE;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(0,0,0,0);
        P2.add(SaveButton, Const);


        //CLOSEボタン
        CloseButton = new JButton(AppResourceBundle.getString("Button.Close"));
        CloseButton.addActionListener(this);
        CloseButton.addKeyListener(this);
        Const = new GridBagConstraints();
        Const.gridwidth = 1;
        Const.fill = GridBagConstraints.NONE;
        Const.anchor = GridBagConstraints.EAST;
        // Close has weightx 0 while Help and Save have 1.0, so extra width goes to the cells of
        // Help and Save, and Save, anchored EAST, sits right beside Close.
        Const.weightx = 0.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(0,4,0,0);
        P2.add(CloseButton, Const);

        //既存データ取得
        Smtp smtp = prop.GetSmtp();

        if (smtp != null) {
            smtpField.setText(smtp.GetServerProp().GetIp());
            idField.setText(smtp.GetServerProp().GetLoginId());
            pwdField.setText(smtp.GetServerProp().GetLoginPassword());
            addrField.setText(smtp.GetSender().GetAddr());
        }

        // Display
        pack();
        Point p = frame.getLocation();
        Dimension d = frame.getSize();
        p.x += (d.width - this.getSize().width) / 2;
        p.y += (d.height - this.getSize().height) / 2;
        this.setLocation(p);

        // For a modal dialog this call returns only after the dialog is hidden or disposed.
        show();
    }

    // FormCheck
    private boolean HasError() {
        //各項目エラーチェック
        if (smtpField.getText() == null || smtpField.getText().trim().length() == 0) {
            // The checks run in order, server first and then address. The first blank field (empty
            // or only whitespace) shows an error, takes focus and ends the check, so each save
            // attempt shows at most one message. Login ID and password may be blank.
            JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(106), title, JOptionPane.ERROR_MESSAGE);
            smtpField.requestFocus();
            return true;
        }

        if (addrField.getText() == null || addrField.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(109), title, JOptionPane.ERROR_MESSAGE);
            addrField.requestFocus();
            return true;
        }

        return false;
    }

////Action Event
    public void actionPerformed(ActionEvent e) {
        // Only Save and Close send action events here; Help uses its own listener.
        DoAction(e);
    }

////keyListener
    public void keyPressed(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    /**
     * Enter is handled on key release. For Help it simulates a click so that the help listener
     * runs. For Save and Close the KeyEvent goes to DoAction, whose source checks work because the
     * event's source is the focused button.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER) return;
        if (e.getSource() == HelpButton) {
            HelpButton.doClick();
        }
        else {
            DoAction(e);
        }
    }


////実行
    void DoAction(AWTEvent e) {
        if (e.getSource() == CloseButton) {
            // Disposing without saving discards any edits in the fields.
            this.dispose();
        }

        else if (e.getSource() == SaveButton) { //saving data
            if (HasError()) return ;

            // A new Smtp is built on each save instead of editing the loaded one, so the form's
            // values are what is kept; this code sets no value for a blank login ID or password.
            Smtp smtp = new Smtp();

            // Values are stored trimmed, so "  host1  " is saved as "host1".
            if (smtpField.getText() != null && smtpField.getText().trim().length() > 0) {
                smtp.GetServerProp().SetIp(smtpField.getText().trim());
            }
            if (idField.getText() != null && idField.getText().trim().length() > 0) {
                smtp.GetServerProp().SetLoginId(idField.getText().trim());
            }
            if (pwdField.getText() != null && pwdField.getText().trim().length() > 0) {
                smtp.GetServerProp().SetLoginPassword(pwdField.getText().trim());
            }

            if (addrField.getText() != null && addrField.getText().trim().length() > 0) {
                smtp.GetSender().SetAddr(addrField.getText().trim());
            }

            // SetSmtp replaces the settings in memory, then Save writes them. If either call
            // throws, the error is logged, a message is shown and the dialog stays open for
            // another try.
            try {
                prop.SetSmtp(smtp);
                prop.Save();
            }
            catch (Exception ex) {
                CAT.error("Save", ex);
                JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(21), title, JOptionPane.ERROR_MESSAGE);
                return ;
            }

            // After a successful save the dialog also stays open; only Close or the window's close
            // control dismisses it.
            JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(71), title, JOptionPane.INFORMATION_MESSAGE);

        }

    }

    public void processEvent(AWTEvent e) {
        // Event.WINDOW_DESTROY has the same id as WindowEvent.WINDOW_CLOSING, so closing the
        // window disposes the dialog. The event still goes to super, so normal window handling and
        // listeners run.
        if (e.getID() == Event.WINDOW_DESTROY) {
            this.dispose();
        }
        super.processEvent(e);
    }
}
