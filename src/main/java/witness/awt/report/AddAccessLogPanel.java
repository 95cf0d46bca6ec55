/*
 * A modal dialog for adding an access-log source to the GenericReportPanel that opened it. Display
 * builds a text field with an Add button, three buttons that open helper dialogs for picking a
 * local file, a network file or an address-book entry, and Help and Close buttons, then centres
 * the dialog on the parent and shows it. A helper listener can call SetAccessLogProperty to store
 * a chosen AccessLogProperty and put its path into the field. Add checks the field, builds a
 * property from the typed text when needed, passes it to parent.Add, and closes unless the entry
 * is a duplicate.
 */
package witness.awt.report;

import java.awt.AWTEvent;
import java.awt.Color;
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
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import witness.awt.WitnessPanel;
import witness.exception.DuplicateException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

public class AddAccessLogPanel extends JDialog implements ActionListener, KeyListener{

	////class変数
	//Logger
	private static final Logger CAT = Logger.getLogger(AddAccessLogPanel.class);

	////Instance変数
	//Frame;
	JFrame frame;

	//parent
	GenericReportPanel parent;
	//PropertyFileへアクセスするためのパス
	PropertyFile prop ;

	//選択結果格納
	AccessLogProperty acsProp;

	//各項目
	//標題
	JLabel L0;
	//入力フィールド
	JTextField inputField;

	//ボタン類
	JButton addButton;
	JButton closeButton;
	JButton helpButton;

	//編集可能エリアの背景色
	Color editabelBGColor;


////Constructor
	public AddAccessLogPanel(JFrame a_frame, GenericReportPanel a_parent, PropertyFile a_prop) {

		// The dialog is modal, so show in Display makes the caller wait until the dialog is
		// disposed.
		super(a_frame,true);
		this.frame = a_frame;
		this.parent = a_parent;
		this.prop = a_prop ;

		setTitle(AppResourceBundle.getString("Label.Accesslog.Add"));

		// Lets processEvent receive window events without a registered WindowListener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// Each colour component read from the resources must be in 0..255 or the Color constructor
		// throws.
		editabelBGColor = new Color(AppResourceBundle.getInt("Editable.BackGround.R"),
									AppResourceBundle.getInt("Editable.BackGround.G"),
									AppResourceBundle.getInt("Editable.BackGround.B")
									);

	}

////method

	void Display() {
		//ファイル名の入力及びOpen,Close選択
		GridBagConstraints Const = new GridBagConstraints();
		Container con = getContentPane();
		con.setLayout(new GridBagLayout());

		//標題
		L0 = new JLabel(AppResourceBundle.getString("Label.Accesslog.Add"));
        Const.anchor = GridBagConstraints.CENTER;
        Const.fill  = GridBagConstraints.NONE;
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(10, 5, 5, 5);
        con.add(L0, Const);

		//P1(入力及びボタン格納)
		JPanel P1 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
        Const.fill  = GridBagConstraints.BOTH;
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.weightx = 1.0;
        Const.weighty = 1.0;
        Const.insets = new Insets(5, 5, 5, 5);
        con.add(P1, Const);

			//P11
			JPanel P11 = new JPanel(new GridBagLayout());
			Const.anchor = GridBagConstraints.CENTER;
        	Const.fill  = GridBagConstraints.BOTH;
        	Const.gridwidth = GridBagConstraints.REMAINDER;
        	Const.weightx = 1.0;
        	Const.weighty = 0.0;
        	Const.insets = new Insets(0, 0, 0, 0);
			P1.add(P11,Const);

			//入力
			inputField = new JTextField(40);
			// The input field has weightx 1.0 and the Add button beside it has 0, so widening the
			// dialog stretches only the field.
			Const.gridwidth = 1;
        	Const.anchor = GridBagConstraints.WEST;
        	Const.fill  = GridBagConstraints.BOTH;
        	Const.weightx = 1.0;
        	Const.weighty = 0.0;
        	Const.insets = new Insets(0, 0, 0, 0);
			inputField.setBackground(editabelBGColor);
			P11.add(inputField,Const);

			//addボタン
			addButton =  new JButton(AppResourceBundle.getString("Button.Add"));
			addButton.addActionListener(this);
			addButton.addKeyListener(this);
			Const = new GridBagConstraints();
			Const.anchor = GridBagConstraints.CENTER;
        	Const.fill  = GridBagConstraints.NONE;
        	Const.gridwidth = 1;
        	Const.weightx = 0.0;
        	Const.weighty = 0.0;
        	Const.insets = new Insets(0, 10, 0, 0);
			P11.add(addButton, Const);

			//P12
			JPanel P12 = new JPanel(new GridBagLayout());
			Const.anchor = GridBagConstraints.CENTER;
        	Const.fill  = GridBagConstraints.NONE;
        	Const.gridwidth = GridBagConstraints.REMAINDER;
        	Const.weightx = 0.0;
        	Const.weighty = 0.0;
        	Const.insets = new Insets(0, 5, 0, 0);
			con.add(P12, Const);

				//b_local
				JButton b_local = new JButton(AppResourceBundle.getString("Label.OpenLocal"));
				// Clicks and keys are handled by two separate listener instances, and each one is
				// given this dialog.
				b_local.addActionListener(new LocalFileOpenActionListener(this));
				b_local.addKeyListener(new LocalFileOpenActionListener(this));
				Const = new GridBagConstraints();
				Const.fill  = GridBagConstraints.NONE;
				Const.anchor = GridBagConstraints.CENTER;
				Const.gridwidth = 1;
				Const.weightx = 0.0;
				Const.weighty = 0.0;
				Const.insets = new Insets(0, 0, 0, 0);
				P12.add(b_local, Const);

				//b_network
				JButton b_network = new JButton(AppResourceBundle.getString("Label.OpenNetwork"));
				Const = new GridBagConstraints();
				b_network.addActionListener(new NetworkFileOpenActionListener(this, frame, prop));
				b_network.addKeyListener(new NetworkFileOpenActionListener(this, frame, prop));
				Const.fill = GridBagConstraints.NONE;
				Const.anchor = GridBagConstraints.CENTER;
				Const.gridwidth = 1;
				Const.weightx = 0.0;
				Const.weighty = 0.0;
			Const.insets = new Insets(0, 2, 0, 0);
				P12.add(b_network, Const);

				//b_address
				JButton b_address = new JButton(AppResourceBundle.getString("Label.OpenAddressbook"));
				// The frame comes first and this dialog second here, matching the
				// AddressBookOpenActionListener constructor.
				b_address.addActionListener(new AddressBookOpenActionListener(frame, this, prop));
				b_address.addKeyListener(new AddressBookOpenActionListener(frame, this, prop));
				Const = new GridBagConstraints();
				Const.fill  = GridBagConstraints.NONE;
				Const.anchor = GridBagConstraints.CENTER;
				Const.gridwidth = 1;
				Const.weightx = 0.0;
				Const.weighty = 0.0;
				Const.insets = new Insets(0, 2, 0, 0);
				P12.add(b_address, Const);

		//終了ボタンパネル
		//パネルP2（ボタン）
		JPanel P2 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
        Const.fill  = GridBagConstraints.HORIZONTAL;
        Const.gridwidth = GridBagConstraints.REMAINDER;
        Const.weightx = 1.0;
        Const.weighty = 0.0;
        Const.insets = new Insets(15, 5, 5, 5);
        con.add(P2, Const);


		//ボタン配置
		//HELPボタン
		helpButton = new JButton(AppResourceBundle.getString("Button.Help"));
		helpButton.addKeyListener(this);
		helpButton.addActionListener (new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
		CSH.setHelpIDString(helpButton, "addLogReport");
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.fill = GridBagConstraints.NONE;
		Const.anchor = GridBagConstraints.WEST;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0);
		P2.add(helpButton,Const);

		//closeボタン
		closeButton = new JButton(AppResourceBundle.getString("Button.Close"));
		closeButton.addActionListener(this);
		closeButton.addKeyListener(this);
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.EAST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0);
		P2.add(closeButton, Const);

		//表示
		this.pack();
		// The dialog is centred over the report panel, not the frame. Example: a panel at (0,0)
		// sized 600x400 with a 400x200 dialog gives (100,100).
		Point p = parent.getLocation();
		Dimension d = parent.getSize();
		p.x += (d.width - this.getSize().width) / 2;
		p.y += (d.height - this.getSize().height) /2;
		this.setLocation(p);
		show();

	}

	//addressBookから指定された結果をこの子画面に表示する。
	void SetAccessLogProperty(AccessLogProperty acsProp) {

		// Add uses the stored property unchanged for as long as the field text still equals its
		// complete path.
		this.acsProp = acsProp;
		inputField.setText(acsProp.GetCompletePath());
	}

	//入力エラーチェック
	boolean HasError() {

		// Only an empty field is rejected; text made of spaces passes, because neither this check
		// nor Add trims it.
		if ( inputField.getText() == null || inputField.getText().length() == 0 ) {

			JOptionPane.showMessageDialog(
				this,
				DspLanguage.GetMsgString(86),
				AppResourceBundle.getString("Label.Accesslog.Add"),
				JOptionPane.ERROR_MESSAGE);

			inputField.requestFocus();
			return true;
		}

		return false;
	}

	//追加処理
	void Add() {

		if ( HasError() ) return;

		try {
			//登録
			String logFileName = inputField.getText();

			//acsPropが未設定(ネットワークHDDからの指定)あるいは、入力内容がacsPropと異なる場合
			if ( acsProp == null || !logFileName.equals(acsProp.GetCompletePath()) ) {
				acsProp = new AccessLogProperty();
				acsProp.SetPath(logFileName);

				if ( logFileName.startsWith("http://") || logFileName.startsWith("https://") )
					acsProp.SetLocationUrl(true);
				else
					acsProp.SetLocaltionLocal(true);
	    	}

			// A DuplicateException from parent.Add shows an error and keeps the dialog open with
			// its text for correction. Only that exception is caught here, and only a successful
			// add goes on to Close.
			parent.Add(acsProp);
		}
		catch ( DuplicateException edu ) {
			JOptionPane.showMessageDialog(
				this,
				DspLanguage.GetMsgString(88),
				AppResourceBundle.getString("Label.Accesslog.Add"),
				JOptionPane.ERROR_MESSAGE);

			return;
		}

		//終了。
		Close();
	}

	//window Close
	void Close() {

		this.dispose();
	}

////Action Event
    public void actionPerformed(ActionEvent e) {

		// The null check means Add runs only after Display has created the button.
		if ( addButton != null && e.getSource() == addButton )
			Add();

        else if ( e.getSource() == closeButton )
			Close();

    }

////keyListener
	//keyLister
	public void keyPressed(KeyEvent e) {

		// Here Enter is handled on key press for Add, Close and Help. Help is triggered through
		// doClick so that its help listener runs.
		if(e.getKeyCode() != KeyEvent.VK_ENTER) return;

		//ボタン押下処理
		if (e.getSource() == addButton) Add();
		else if (e.getSource() == closeButton) Close();
		else if (e.getSource() == helpButton) helpButton.doClick();
	}

	public void keyTyped(KeyEvent e) {}

	public void keyReleased(KeyEvent e) {}


////処理
	public void processEvent(AWTEvent e) {
		// WINDOW_DESTROY has the same id as the window-closing event. On that event the dialog is
		// disposed and the event is not passed to super; all other events go to super.
		if (e.getID() == Event.WINDOW_DESTROY) {
			this.dispose();
		} else {
			super.processEvent(e);
		}
	}
}
