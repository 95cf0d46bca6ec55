/*
 * Shows a modal dialog where the user chooses how much data to load: one of four date-period
 * options, optional begin and end dates, and an optional cap on the number of records. The
 * constructor only stores the owner frame and property file and sets up the title and colors.
 * Display must be called next: it builds the controls from the property file's current values,
 * centers the dialog and shows it. Radio buttons and the Save, Close and Help buttons send their
 * actions and Enter key releases to DoAction, which toggles the record field, validates through
 * HasError, writes the choices back to the same PropertyFile and saves it. Closing the window or
 * pressing Close disposes the dialog without writing anything.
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import witness.awt.WitnessPanel;
import witness.awt.util.EnterYYYYMMDDx2Panel;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/**
 * Listens to its own components: as ActionListener for the two record-limit radio buttons and the
 * Save and Close buttons, and as KeyListener for the three buttons only.
 */
public class LoadCondWindow extends JDialog implements ActionListener,
		KeyListener {

	/**
	 * Logger used for the record-limit flag read in Display and for save failures.
	 */
	private static final Logger CAT = Logger.getLogger(LoadCondWindow.class);

	/**
	 * Column count for the record-limit text field; it sets the field's preferred width, not a
	 * limit on how many characters may be typed.
	 */
	final int L_MAXLINEFIELD = 5;

	/**
	 * Owner of the modal dialog; also the reference for centering in Display and the owner passed
	 * to the date-entry panel.
	 */
	JFrame frame;
	Component parent;
	/**
	 * Shared settings: Display reads every initial value from it, and a Save in DoAction writes
	 * the edited values back before calling its Save method.
	 */
	PropertyFile prop;
	/**
	 * Taken from the resource bundle once; used both as the window title and as the heading label
	 * inside the dialog.
	 */
	String title;

	EnterYYYYMMDDx2Panel YMDx2;

	/**
	 * Record limit; editable only while RbMaxRec is selected, and checked by HasError before any
	 * save.
	 */
	JTextField MaxRecField;

	JButton SaveButton;
	JButton CloseButton;
	JButton HelpButton;
	/**
	 * The four date radio buttons below share this group, so at most one is selected.
	 */
	ButtonGroup DateGroup;
	JRadioButton RbNoPeriod;
	JRadioButton RbToday;
	JRadioButton RbCurrentMonth;
	JRadioButton RbSpecific;
	ButtonGroup MaxRecGroup;
	JRadioButton RbNoMaxRec;
	JRadioButton RbMaxRec;

	/**
	 * Color shared by the titled borders of the period and record-limit panels.
	 */
	Color borderTitleColor;

	/**
	 * Builds no components, so Display must run before any event handler, since the handlers read
	 * fields that only Display creates. Window events are enabled at the end so processEvent
	 * receives WINDOW_CLOSING without a registered WindowListener.
	 */
	public LoadCondWindow(JFrame a_frame, Component a_parent, PropertyFile a_prop) {
		// Passing true makes the dialog modal, so show() in Display blocks input to the owner
		// frame until the dialog is disposed.
		super(a_frame, true);

		frame = a_frame;
		parent = a_parent;
		prop = a_prop;
		title = AppResourceBundle.getString("Menubar.LoadCondition");
		setTitle(title);

		// The RGB components come from integer bundle entries and must each lie in 0..255, as
		// java.awt.Color requires; otherwise the constructor throws IllegalArgumentException.
		borderTitleColor = new Color(
				AppResourceBundle.getInt("TitleBorder.Title.Color.R"),
				AppResourceBundle.getInt("TitleBorder.Title.Color.G"),
				AppResourceBundle.getInt("TitleBorder.Title.Color.B"));
		//=== WindowEvent
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Builds the layout on the content pane as a vertical stack of title, period panel, record
	 * panel and button row; each is added with GridBagConstraints.REMAINDER so it takes its own
	 * row. Inside a row, gridwidth 1 places items side by side until a REMAINDER item ends the
	 * row.
	 */
	public void Display() {

		getContentPane().setLayout(new GridBagLayout());
		
		//=== Title Label
		JLabel L0 = new JLabel(title);
		GridBagConstraints Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(10, 0, 0, 0); //top,left,bottom,right
		getContentPane().add(L0, Const);

		JPanel P1;

		//=== Date Panel
		P1 = new JPanel(new GridBagLayout());
		TitledBorder tb1 = new TitledBorder(new EtchedBorder(),
				AppResourceBundle.getString("Label.LoadPeriod"));
		tb1.setTitleColor(borderTitleColor);
		P1.setBorder(tb1);

		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(10, 5, 5, 5); //top,left,bottom,right
		getContentPane().add(P1, Const);

		DateGroup = new ButtonGroup();

		JPanel P11 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P1.add(P11, Const);
		
		RbNoPeriod = new JRadioButton();
		// Each date radio button is preselected from its own flag in the property file before
		// joining the group. If several flags are true, ButtonGroup.add deselects every later
		// selected button, so the first in the order None, Today, CurrentMonth, Specific wins. If
		// none is true, no date option starts selected.
		RbNoPeriod.setSelected(prop.IsLoadNone());
		DateGroup.add(RbNoPeriod);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P11.add(RbNoPeriod, Const);
		
		JLabel L1 = new JLabel(AppResourceBundle.getString("Label.None"));
		Const = new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P11.add(L1, Const);

		JPanel P12 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(2, 0, 0, 0); //top,left,bottom,right
		P1.add(P12, Const);

		RbToday = new JRadioButton();
		RbToday.setSelected(prop.IsLoadToday());
		DateGroup.add(RbToday);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P12.add(RbToday, Const);
		
		JLabel L2 = new JLabel(AppResourceBundle.getString("Label.TodayOnly"));
		Const = new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P12.add(L2, Const);

		JPanel P13 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(2, 0, 0, 0); //top,left,bottom,right
		P1.add(P13, Const);
		
		RbCurrentMonth = new JRadioButton();
		RbCurrentMonth.setSelected(prop.IsLoadCurrentMonth());
		DateGroup.add(RbCurrentMonth);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P13.add(RbCurrentMonth, Const);
		
		JLabel L3 = new JLabel(AppResourceBundle
				.getString("Label.CurrentMonthOnly"));
		Const = new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P13.add(L3, Const);
		
		JPanel P14 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(2, 0, 5, 0); //top,left,bottom,right
		P1.add(P14, Const);
		
		RbSpecific = new JRadioButton();
		RbSpecific.setSelected(prop.IsLoadSpecific());
		DateGroup.add(RbSpecific);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P14.add(RbSpecific, Const);
		
		JLabel L4 = new JLabel(AppResourceBundle
				.getString("Label.SpecificPeriod"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P14.add(L4, Const);

		//=== Date
		YMDx2 = new EnterYYYYMMDDx2Panel(frame);

		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 8, 0, 0); //top,left,bottom,right
		// The date panel is filled with the stored begin and end dates whatever period option is
		// active, and sits to the right of the Specific label in the same row.
		P14.add(YMDx2.GetPanel(null, AppResourceBundle
				.getString("Label.BeginDate"), AppResourceBundle
				.getString("Label.EndDate"), prop
				.GetSpecifiedLoadBeginDate(), prop
				.GetSpecifiedLoadEndDate()), Const);

		//=== MaxRecord Panel
		JPanel P2 = new JPanel(new GridBagLayout());
		TitledBorder tb2 = new TitledBorder(new EtchedBorder(),
				AppResourceBundle.getString("Label.LoadMaxLine"));
		tb2.setTitleColor(borderTitleColor);
		P2.setBorder(tb2);
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(10, 5, 5, 5); //top,left,bottom,right
		getContentPane().add(P2, Const);
		
		MaxRecGroup = new ButtonGroup();
		// One flag drives both record radio buttons and the field's editability, keeping the three
		// consistent when the dialog opens.
		boolean HasLoadMaxRec = prop.HasLoadMaxRecords();
		CAT.debug("HasLoadMaxRec=" + HasLoadMaxRec);

		RbNoMaxRec = new JRadioButton();
		// Only these two radio buttons report to this listener; the date radio buttons need no
		// handler because their state is read only when Save is pressed.
		RbNoMaxRec.addActionListener( this );
		RbNoMaxRec.setSelected(!HasLoadMaxRec);
		MaxRecGroup.add(RbNoMaxRec);
		
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P2.add(RbNoMaxRec, Const);

		JLabel L10 = new JLabel(AppResourceBundle.getString("Label.None"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 2, 0, 0); //top,left,bottom,right
		P2.add(L10, Const);

		RbMaxRec = new JRadioButton();
		RbMaxRec.addActionListener( this );
		RbMaxRec.setSelected(HasLoadMaxRec);
		MaxRecGroup.add(RbMaxRec);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 10, 0, 0); //top,left,bottom,right
		P2.add(RbMaxRec, Const);

		JLabel L11 = new JLabel(AppResourceBundle.getString("Label.LoadMaxLine"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 2, 0, 0); //top,left,bottom,right
		P2.add(L11, Const);

		MaxRecField = new JTextField(L_MAXLINEFIELD);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 4, 0, 0); //top,left,bottom,right
		MaxRecField.setBackground(new Color(
				AppResourceBundle.getInt("Editable.BackGround.R"),
				AppResourceBundle.getInt("Editable.BackGround.G"),
				AppResourceBundle.getInt("Editable.BackGround.B")));
		MaxRecField.setEditable(HasLoadMaxRec);

		// The stored limit is shown only when a limit is enabled and positive. For example, a
		// stored 500 appears as "500", while 0 leaves the field empty, which HasError rejects if
		// Save is pressed with the limit still selected.
		if (HasLoadMaxRec) {
			int max = prop.GetLoadMaxRecords();
			if (max > 0) {
				MaxRecField.setText(Integer.toString(max));
			}
		}
		P2.add(MaxRecField, Const);
		
		//=== Button Panel
		JPanel P3 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(5, 5, 5, 5); //top,left,bottom,right
		getContentPane().add(P3, Const);

		HelpButton = new JButton(AppResourceBundle.getString("Button.Help"));
		HelpButton.addKeyListener(this);
		// Help opens the help set registered on WitnessPanel.mainHB at the topic whose ID is set
		// on the button; Help has no action route to DoAction.
		HelpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
		CSH.setHelpIDString(HelpButton, "configLoad");
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.fill = GridBagConstraints.NONE;
		Const.anchor = GridBagConstraints.WEST;
		Const.weightx = 1;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 0, 0, 0); //top,left,bottom,right
		P3.add( HelpButton, Const);

		// Save and Close get both listeners, so a mouse click and an Enter key release on the
		// focused button reach DoAction the same way.
		SaveButton = new JButton(AppResourceBundle.getString("Label.Save"));
		SaveButton.addActionListener(this);
		SaveButton.addKeyListener(this);
		Const = new GridBagConstraints();
		Const.gridwidth = 1; 
		Const.anchor = GridBagConstraints.EAST;		
		Const.fill = GridBagConstraints.NONE;		
		Const.weightx = 1.0;
		Const.weighty = 0.0;                   
		Const.insets = new Insets(0, 0, 0, 0);  //top,left,bottom,right
		P3.add( SaveButton, Const);

		CloseButton = new JButton(AppResourceBundle.getString("Button.Close"));
		CloseButton.addActionListener(this);
		CloseButton.addKeyListener(this);
		Const = new GridBagConstraints();
		Const.gridwidth = 1; 
		Const.fill = GridBagConstraints.NONE;
		Const.anchor = GridBagConstraints.EAST;		
		Const.weightx = 0.0;
		Const.weighty = 0.0;
		Const.insets = new Insets(0, 4, 0, 0); //top,left,bottom,right
		P3.add( CloseButton, Const);

		// pack must come first so that getSize returns the dialog's real size for centering.
		pack();

		//==========
		// center on the parent frame
		//==========
		Point p = frame.getLocation();
		Dimension d = frame.getSize();
		// Offsets the frame's position by half the size difference. For a frame at x=100 that is
		// 800 wide and a 300-wide dialog, x becomes 100 + (800 - 300) / 2 = 350. A dialog wider
		// than the frame gets a negative offset and starts left of the frame.
		p.x += (d.width - getSize().width) / 2;
		p.y += (d.height - getSize().height) / 2;
		setLocation(p);
		// Because the dialog is modal, this call does not return until the dialog is disposed.
		show();
	}

	/**
	 * Returns true after showing an error box when the record limit is selected but its text is
	 * empty or cannot be parsed as an int; the same message serves both cases. Any text
	 * Integer.parseInt accepts passes, such as "250" or "-3", while "2 50", "1.5" or "3000000000"
	 * fail. With None selected, the field is not examined at all.
	 */
	private boolean HasError() {

		if (RbMaxRec.isSelected()) {
			if (MaxRecField.getText() == null
					|| MaxRecField.getText().length() == 0) {
				JOptionPane.showMessageDialog(this, DspLanguage
						.GetMsgString(89), AppResourceBundle
						.getString("Menubar.LoadCondition"),
						JOptionPane.ERROR_MESSAGE);
				return true;
			}
			try {
				Integer.parseInt(MaxRecField.getText());
			} catch (Exception e) {
				JOptionPane.showMessageDialog(this, DspLanguage
						.GetMsgString(89), AppResourceBundle
						.getString("Menubar.LoadCondition"),
						JOptionPane.ERROR_MESSAGE);
				return true;
			}
		}
		return false;
	}

//===========================================================
//  Implementing ActionListener
//===========================================================
	public void actionPerformed(ActionEvent e) {

		// Mouse clicks and key releases share DoAction, so each source behaves the same whichever
		// way it was triggered.
		DoAction(e);

	}

//===========================================================
//  Implementing KeyListener
//===========================================================
	public void keyPressed(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {

		int keycode = e.getKeyCode();
		// Only the Enter key is handled; releases of every other key are ignored here.
		if (keycode != KeyEvent.VK_ENTER) {
			return;
		}

		//=== Help Button
		if( e.getSource() == HelpButton ){
			// Help must be clicked programmatically because its action goes to the CSH listener
			// rather than DoAction, which would ignore it.
			HelpButton.doClick();
			return;
		}

		// Only Save and Close carry this key listener besides Help, so the source here is one of
		// those two.
		DoAction(e);
	}

	/**
	 * Dispatches on the event source: the two record radio buttons toggle the field, Close
	 * disposes without saving, and Save validates and persists. Any other source does nothing.
	 */
	void DoAction(AWTEvent e) {

		if (e.getSource() == RbNoMaxRec) {

			// Disabling editing leaves any typed text in place; that text is ignored on save
			// because None stores 0.
			MaxRecField.setEditable(false);

		} else if (e.getSource() == RbMaxRec) {

			MaxRecField.setEditable(true);

		} else if (e.getSource() == CloseButton) {
			this.dispose();
			return;
		} else if (e.getSource() == SaveButton) {

			// Validation runs before any setter, so a rejected record limit leaves the property
			// file untouched.
			if (HasError())
				return;

			//=== Date
			if (RbNoPeriod.isSelected()) {
				prop.SetLoadNone(true);
			} else if (RbToday.isSelected()) {
				prop.SetLoadToday(true);
			} else if (RbCurrentMonth.isSelected()) {
				prop.SetLoadCurrentMonth(true);
			} else if (RbSpecific.isSelected()) {
				prop.SetLoadSpecific(true);
			}
			// The begin and end dates are stored even when a non-specific period is chosen, so
			// Display shows them again next time.
			prop.SetSpecifiedLoadBeginDate(YMDx2.GetYYYYMMDD(1));
			prop.SetSpecifiedLoadEndDate(YMDx2.GetYYYYMMDD(2));
			//=== MaxRecords
			if (RbMaxRec.isSelected()) {
				// This parse cannot fail here, because the text is unchanged since HasError
				// accepted it within the same handler.
				prop.SetLoadMaxRecords(Integer.parseInt(MaxRecField.getText()));
			} else {
				// A disabled limit is stored as 0.
				prop.SetLoadMaxRecords(0);
			}

			try {
				// The setters above have already changed prop in memory. If Save throws, those
				// changes remain there although the file was not written, and the dialog stays
				// open after the error box.
				prop.Save();
			} catch (Exception ex) {
				CAT.error("Save", ex);
				JOptionPane.showMessageDialog(
						this,
						DspLanguage.GetMsgString(21),
						AppResourceBundle.getString("Label.Save"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// On success the dialog stays open after the confirmation; only Close or the window's
			// close control dismisses it.
			JOptionPane.showMessageDialog(this, DspLanguage
					.GetMsgString(71), AppResourceBundle
					.getString("Label.Save"), JOptionPane.INFORMATION_MESSAGE);

		}
	}

//===========================================================
//  Window events
//===========================================================
	public void processEvent(AWTEvent e) {

		//=== CLOSING
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Only WINDOW_CLOSING is acted on here; other events are passed to super.processEvent.
			this.dispose();
		} else {
			// Every other event, including the other window events enabled in the constructor,
			// takes the normal dispatch path.
			super.processEvent(e);
		}
	}

}
