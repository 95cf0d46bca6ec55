/*
 * Modal dialog for adding or editing one address-book entry for an access log. An entry holds a
 * location (local file, or network with a server description), a description, a path and a
 * multi-server-group flag. Callers construct the dialog and then call either DisplayAdd for a new
 * entry or DisplayModify with a model row. Both build the shared form through DisplayMain, append
 * their own button row, center over the parent and block in show() until dispose. Clicks and Enter
 * key releases both reach DoAction, which validates through HasError and then either adds a new
 * AccessLogProperty to the model or writes the fields back into the loaded one.
 */
package witness.awt;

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
import javax.help.CSH.DisplayHelpFromSource;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

import witness.exception.DuplicateException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.property.tag.ConnectTag;
import witness.util.AppResourceBundle;

/**
 * The dialog is its own action and key listener, so DoAction tells components apart only by
 * comparing the event source against these component fields.
 */
public class AddressBookPropertyPanel extends JDialog implements ActionListener, KeyListener {
	
	private final static Logger CAT = Logger.getLogger(AddressBookPropertyPanel.class);
	
	/**
	 * Column counts passed to the JTextField constructors; they set the fields' preferred widths:
	 * 40 for the path, 20 for the description and 20 for the server.
	 */
	final int L_ADDRESSFIELD = 40;
	final int L_REMARKSFIELD = 20;
	final int L_SERVERFIELD = 20;
	
	/**
	 * frame and prop are only handed on to ServerListPanel; parent is also used to center the
	 * dialog.
	 */
	JFrame frame;
	Component parent;
	PropertyFile prop;
	AddressBookDataModel model;
	AccessLogProperty[] SelectedLogFiles;
	
	String title;
	JLabel L0, L1, L2, L3, L4, LLocal, LNetwork, LServer, 
	LServerReq;
	JPanel P2, P21, P22, P221, P222, P2221, P23;	
	
	JButton OpenLocalFileChooserButton, OpenNetworkFileChooserButton;
	JTextField AddressField, DescriptionField, ServerField;
	JCheckBox CbMultiServer;
	ButtonGroup LocationGroup;
	JRadioButton RbLocal, RbNetwork;
	JButton HelpButton, CloseButton, AddButton, SaveButton;
	
	/**
	 * Built from the bundle's R, G and B integers and applied as the background of all three text
	 * fields.
	 */
	Color editabelBGColor;
	boolean multiSelection = false;
	
	/**
	 * Null for a new entry until Add is pressed. DisplayModify sets it before DisplayMain runs so
	 * the form is prefilled, and Save writes the fields into this same object.
	 */
	AccessLogProperty currentAcsProp;
	/**
	 * Row index of the entry being modified; it is passed with the description to
	 * model.IsDuplicated when saving.
	 */
	int currentRow;
	
	/**
	 * Builds no components; DisplayAdd or DisplayModify must follow. The true argument makes the
	 * dialog modal.
	 */
	public AddressBookPropertyPanel(javax.swing.JFrame a_frame, Component a_parent, PropertyFile a_prop, AddressBookDataModel a_model) {
		super(a_frame, true);
		frame = a_frame;
		parent = a_parent;
		model = a_model;
		prop = a_prop;
			
		title = AppResourceBundle.getString("Label.AddressBook.Property");
		setTitle(title);
		// Needed so processEvent receives WINDOW_CLOSING even though no WindowListener is
		// registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
		editabelBGColor = new Color(AppResourceBundle.getInt("Editable.BackGround.R"),
		AppResourceBundle.getInt("Editable.BackGround.G"),
		AppResourceBundle.getInt("Editable.BackGround.B"));		
	}
	
	/**
	 * Builds the form shared by add and modify mode, prefilling from currentAcsProp when it is
	 * non-null, so that field must be set before this runs. Each call appends a fresh set of
	 * components to the content pane.
	 */
	public void DisplayMain() {

		// The content pane is a single column: every child uses REMAINDER, so the title, the form
		// panel P2 and the caller's button panel each take their own row.
		getContentPane().setLayout(new GridBagLayout());  			
		L0 = new JLabel(title);	
   	    GridBagConstraints Const=new GridBagConstraints();
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(10, 5, 5, 5);
		getContentPane().add(L0, Const);
		
		// P2 is a two-column form. Each label uses RELATIVE and each value panel uses REMAINDER,
		// which gives one label/value pair per row.
		P2 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor=GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(P2, Const);
		
		L4 = new JLabel(AppResourceBundle.getString("Label.LogLocation"));
		Const = new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 10, 0, 10);
		P2.add(L4, Const);

		// Etched box with two rows: the local row P221 and the network row P222.
		P22 = new JPanel(new GridBagLayout());
		EtchedBorder eb2 = new EtchedBorder();
		P22.setBorder(eb2);
		Const = new GridBagConstraints();
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(2, 10, 2, 10);
		P2.add(P22, Const);		
		
		LocationGroup = new ButtonGroup();
		P221 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(5, 5, 0, 5);
		P22.add(P221, Const);
		
		RbLocal = new JRadioButton();
		RbLocal.addActionListener(this);
		LocationGroup.add(RbLocal);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 0, 0, 0);
		P221.add(RbLocal, Const);
		
		LLocal = new JLabel(AppResourceBundle.getString("Label.Location.Local"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 0, 0, 0);
		P221.add(LLocal, Const);
		
		OpenLocalFileChooserButton = new JButton (AppResourceBundle.getString("Label.OpenFileChooser"));
		OpenLocalFileChooserButton.addActionListener(this);
		OpenLocalFileChooserButton.addKeyListener(this);
		Const = new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.anchor=GridBagConstraints.EAST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 0, 0, 0);
		// Starts disabled; the SetLocationLocal call at the end of this method sets its real
		// state.
		OpenLocalFileChooserButton.setEnabled(false);
		P221.add(OpenLocalFileChooserButton, Const);
		
		P222 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(10, 5, 2, 5);
		P22.add(P222, Const);
		
		RbNetwork = new JRadioButton();
		RbNetwork.addActionListener(this);
		RbNetwork.addKeyListener(this);
		LocationGroup.add(RbNetwork);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		// Explicit grid cells are used here so the server sub-panel placed at gridx=1, gridy=1
		// lines up under the network label, to the right of the radio button's column.
		Const.gridx = 0;
		Const.gridy = 0;
		Const.insets = new Insets(0, 0, 0, 0);
		P222.add(RbNetwork, Const);
		
		LNetwork = new JLabel(AppResourceBundle.getString("Label.Location.Network"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.gridx = 1;
		Const.gridy = 0;
		Const.insets = new Insets(0, 0, 0, 0);
		P222.add(LNetwork, Const);
	
		OpenNetworkFileChooserButton = new JButton (AppResourceBundle.getString("Label.OpenFileChooser"));
		OpenNetworkFileChooserButton.addActionListener(this);
		Const = new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.anchor=GridBagConstraints.EAST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.gridx = 2;
		Const.gridy = 0;
		Const.insets = new Insets(0, 0, 0, 0);
		P222.add(OpenNetworkFileChooserButton, Const);		
		
		P2221 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.gridx = 1;
		Const.gridy = 1;
		
		Const.insets = new Insets(1, 5, 1, 5);
		P222.add(P2221, Const);
		
		LServer = new JLabel(AppResourceBundle.getString("Label.ServerList.Desc"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.gridx = 0;
		Const.gridy = 0;
		Const.insets = new Insets(0, 0, 0, 0);
		P2221.add(LServer, Const);

		ServerField = new JTextField(L_SERVERFIELD);
		// The editable state set here is replaced by the SetLocationLocal call at the end of this
		// method. What lasts is the server description prefilled for an entry that has a server
		// property.
		if( currentAcsProp == null || (currentAcsProp != null && currentAcsProp.GetServerProperty()==null) ){
			ServerField.setEditable(false);
		} else {
			ServerField.setText(currentAcsProp.GetServerProperty().GetDescription());
			ServerField.setEditable(true);
		}
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.gridx = 1;
		Const.gridy = 0;
		Const.insets = new Insets(0, 2, 0, 2);
		ServerField.setBackground(editabelBGColor);
		P2221.add(ServerField, Const);		
	
		LServerReq = new JLabel(AppResourceBundle.getString("Label.Required"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.gridx = 2;
		Const.gridy = 0;		
		Const.insets = new Insets(0, 2, 0, 2);
		P2221.add(LServerReq, Const);
		
		L2 = new JLabel(AppResourceBundle.getString("Label.LogDesc"));
		Const = new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(5, 10, 0, 10);
		P2.add(L2, Const);
				
		JPanel PAccessLogDesc = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(5, 10, 0, 10);
		P2.add(PAccessLogDesc, Const);
		
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 0, 0, 0);

		DescriptionField = new JTextField(L_REMARKSFIELD);
		DescriptionField.setBackground(editabelBGColor);
		PAccessLogDesc.add(DescriptionField, Const);
		// Prefilled only in modify mode; a new entry starts empty.
		if(currentAcsProp != null) {
			DescriptionField.setText(currentAcsProp.GetDescription());
		}
		JLabel LAccessLogReq = new JLabel(AppResourceBundle.getString("Label.Required"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 5, 0, 0);
		PAccessLogDesc.add(LAccessLogReq, Const);
		
		L1 = new JLabel(AppResourceBundle.getString("Label.AddressbookFileName"));
		Const = new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(2, 10, 2, 10);
		P2.add(L1, Const);
				
		JPanel PPath = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(5, 10, 0, 10);
		P2.add(PPath, Const);
		
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 0, 0, 0);
		AddressField = new JTextField(L_ADDRESSFIELD);
		AddressField.setBackground(editabelBGColor);
		PPath.add(AddressField, Const);
		if(currentAcsProp != null) {
			AddressField.setText(currentAcsProp.GetPath());
		}

		JLabel LPathReq = new JLabel(AppResourceBundle.getString("Label.Required"));
  		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 5, 0, 0);
		PPath.add(LPathReq, Const);
		
		P23 = new JPanel(new GridBagLayout());
		Const = new GridBagConstraints();
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(5, 0, 5, 0);
		P2.add(P23, Const);
				
		CbMultiServer = new JCheckBox();
		if(currentAcsProp != null) {
			CbMultiServer.setSelected( currentAcsProp.IsMultiServerGroup());
		}
		Const = new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.RELATIVE;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(2, 10, 2, 0);
		P23.add(CbMultiServer, Const);			
		
		L3 = new JLabel(AppResourceBundle.getString("Label.AddMultiServerGroup"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(2, 0, 0, 0);
		P23.add(L3, Const);
		// Restores the saved location. For example, an entry with local=false and network=true
		// enables the network label, chooser and server field and disables the local chooser. If
		// both flags are false, neither radio button is selected and HasError reports it. A new
		// entry defaults to local.
		if(currentAcsProp != null){
			SetLocationLocal( currentAcsProp.IsLocaltionLocal() );
			RbLocal.setSelected( currentAcsProp.IsLocaltionLocal() );
			RbNetwork.setSelected( currentAcsProp.IsLocationNetwrok() );
		} else {
		    RbLocal.setSelected( true );
			RbNetwork.setSelected( false );
			SetLocationLocal( true );
		}		
	}
    
	/**
	 * With currentAcsProp still null the form comes up empty with local selected; Add is the
	 * action button.
	 */
	public void DisplayAdd() {

		DisplayMain();
	
		JPanel PA = new JPanel(new GridBagLayout());
		GridBagConstraints Const=new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.anchor = GridBagConstraints.CENTER;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(PA, Const);
	
		HelpButton = new JButton(AppResourceBundle.getString("Button.Help"));
		HelpButton.addKeyListener(this);
		// The JavaHelp listener shows the "acsProp" topic from WitnessPanel.mainHB. This button
		// gets no action listener from the dialog, so DoAction never sees its clicks.
		HelpButton.addActionListener(new DisplayHelpFromSource(WitnessPanel.mainHB));
		CSH.setHelpIDString(HelpButton, "acsProp");
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.fill = GridBagConstraints.NONE;
		Const.anchor = GridBagConstraints.WEST;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 0, 0, 0);
		PA.add(HelpButton, Const);
		
		AddButton = new JButton(AppResourceBundle.getString("Label.Add"));
		AddButton.addActionListener(this);
		AddButton.addKeyListener(this);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.EAST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 0, 0, 0);
		PA.add(AddButton, Const);

		CloseButton = new JButton(AppResourceBundle.getString("Button.Close"));
		CloseButton.addActionListener(this);
		CloseButton.addKeyListener(this);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.fill = GridBagConstraints.NONE;
		Const.anchor = GridBagConstraints.EAST;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 4, 0, 0);
		PA.add(CloseButton, Const);
				
		// Centers the packed dialog on the parent. For example, a parent at (100,100) sized
		// 800x600 and a dialog sized 400x300 give (100+200, 100+150) = (300,250). A dialog larger
		// than the parent gets negative offsets and shifts left or up.
		pack();
		Point p = parent.getLocation();
		Dimension d = parent.getSize();
		p.x += (d.width - getSize().width) / 2;
		p.y += (d.height - getSize().height) / 2;
		setLocation(p);
		// Because the dialog is modal, this returns only after dispose, that is after a successful
		// Add, Close or window closing.
		show();
	}

	/**
	 * Loads the row's AccessLogProperty before building the form so DisplayMain can prefill it.
	 * Save then writes into the object GetRow returned and marks the model dirty.
	 */
	public void DisplayModify(int row) {
		
		currentRow = row;
		currentAcsProp = model.GetRow(row);
		
		DisplayMain();
		
		JPanel PM = new JPanel(new GridBagLayout());
		GridBagConstraints Const=new GridBagConstraints();
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.anchor = GridBagConstraints.CENTER;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(PM, Const);

		HelpButton = new JButton(AppResourceBundle.getString("Button.Help"));
		HelpButton.addKeyListener(this);
		HelpButton.addActionListener(new DisplayHelpFromSource(WitnessPanel.mainHB));
		CSH.setHelpIDString(HelpButton, "acsProp");
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.fill = GridBagConstraints.NONE;
		Const.anchor = GridBagConstraints.WEST;
		Const.weightx = 1.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 0, 0, 0);
		PM.add(HelpButton, Const);
				
		SaveButton = new JButton(AppResourceBundle.getString("Label.Save"));
		SaveButton.addActionListener(this);
		SaveButton.addKeyListener(this);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor=GridBagConstraints.EAST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 0, 0, 0);
		PM.add(SaveButton, Const);

		CloseButton = new JButton(AppResourceBundle.getString("Button.Close"));
		CloseButton.addActionListener(this);
		CloseButton.addKeyListener(this);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.fill = GridBagConstraints.NONE;
		Const.anchor = GridBagConstraints.EAST;
		Const.weightx = 0.;
		Const.weighty = 0.;
		Const.insets = new Insets(0, 4, 0, 0);
		PM.add(CloseButton, Const);
		
		pack();		
		Point p = parent.getLocation();
		Dimension d = parent.getSize();
		p.x += (d.width - getSize().width) / 2;
		p.y += (d.height - getSize().height) / 2; 
		setLocation(p);
		show();		 
	}

	/**
	 * Local controls follow selected and network controls take the inverse. For example, true
	 * enables the local chooser and disables the network chooser, server label, server field and
	 * its required marker. The radio buttons themselves stay enabled so the user can switch back.
	 */
	void SetLocationLocal(boolean selected) {
		LLocal.setEnabled(selected);
		OpenLocalFileChooserButton.setEnabled(selected);
		LNetwork.setEnabled(!selected);
		LServer.setEnabled(!selected);
		OpenNetworkFileChooserButton.setEnabled(!selected);
		ServerField.setEditable(!selected);
		ServerField.setEnabled(!selected);
		LServerReq.setEnabled(!selected);
	}
	
	/**
	 * Only stores the flag in multiSelection.
	 */
	public void SetMultiSelectionEnabled(boolean enabled)
	{
		multiSelection = enabled;
	}
	
	/**
	 * Checks run in this order: a location is chosen, the server is filled for network, the
	 * description, then the address. The first failure shows its message, focuses the field where
	 * there is one, and returns true. An empty string counts as missing, but whitespace passes
	 * because the text is not trimmed. The dialog title is "Label.Add" even when saving.
	 */
	private boolean HasError()
	{
		if(!RbLocal.isSelected() && !RbNetwork.isSelected()){
			JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(84),
										  AppResourceBundle.getString("Label.Add"),
										  JOptionPane.ERROR_MESSAGE);
			return true;
		}
		if(RbNetwork.isSelected()){
			// A server description is required only for network entries; local entries skip this
			// check.
			if (ServerField.getText() == null || ServerField.getText().length() == 0) {
				JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(80),
										  AppResourceBundle.getString("Label.Add"),
										  JOptionPane.ERROR_MESSAGE);
				ServerField.requestFocus();
				return true;
			}
		}
		
		if (DescriptionField.getText() == null || DescriptionField.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(85),
										  AppResourceBundle.getString("Label.Add"),
										  JOptionPane.ERROR_MESSAGE);
			DescriptionField.requestFocus();
			return true;
		}
		if (AddressField.getText() == null || AddressField.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(86),
										  AppResourceBundle.getString("Label.Add"),
										  JOptionPane.ERROR_MESSAGE);
			AddressField.requestFocus();
			return true;
		}
		return false;
	}

	public void actionPerformed(ActionEvent e){
		DoAction(e);
	}
	/**
	 * Required by KeyListener; only keyReleased does anything.
	 */
	public void keyPressed(KeyEvent e){
	}
	
	public void keyTyped(KeyEvent e){
	}
	
	/**
	 * Enter released on a registered component runs the same action as a click. Registered
	 * components are the local chooser, the network radio button, and the Help, Add, Save and
	 * Close buttons. Other keys are ignored.
	 */
	public void keyReleased(KeyEvent e){
		if(e.getKeyCode() != KeyEvent.VK_ENTER){
			return;
		}
		// Help is handled apart because its action goes to the help listener, not DoAction;
		// doClick fires that listener.
		if(e.getSource() == HelpButton){
			HelpButton.doClick();
			return;
		}

		DoAction(e);
	}
	
	/**
	 * Handles both ActionEvents and KeyEvents, which is why it takes AWTEvent. The branch is
	 * chosen by matching the source against the component fields; an unmatched source does
	 * nothing.
	 */
	void DoAction(AWTEvent e)
	{
		if(e.getSource() == CloseButton){
			dispose();
			return;
		}
		// Add builds a new AccessLogProperty from the form. A DuplicateException from model.Add
		// shows message 35 and leaves the dialog open with its input intact. Success shows message
		// 14 and closes the dialog.
		if(e.getSource() == AddButton) {
			if(HasError()) return;
			
			currentAcsProp = new AccessLogProperty();
			currentAcsProp.SetPath(AddressField.getText());
			currentAcsProp.SetDescription(DescriptionField.getText());
			currentAcsProp.SetMultiServerGroup(CbMultiServer.isSelected());
			currentAcsProp.SetLocaltionLocal(RbLocal.isSelected());
			currentAcsProp.SetLocationNetwrok(RbNetwork.isSelected());

			// Only network entries get a ConnectTag carrying the server description; local entries
			// are added without one.
			if(RbNetwork.isSelected()){
				ConnectTag serverProp = new ConnectTag();
				serverProp.SetDescription(ServerField.getText());
				currentAcsProp.SetServerProperty(serverProp);
			}
			try{
				model.Add(currentAcsProp);
			} catch(DuplicateException edu) {
				JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(35),
						      AppResourceBundle.getString("Label.Add"),
					          JOptionPane.ERROR_MESSAGE);
				return;
			}
			JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(14),
					                  		AppResourceBundle.getString("Label.Add"),
					                  		JOptionPane.INFORMATION_MESSAGE);
			dispose();
			return;
		}
		else if(e.getSource() == SaveButton) {		
			if(HasError()) return;
			if( model.IsDuplicated(DescriptionField.getText(), currentRow) ){
					JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(34),
									      AppResourceBundle.getString("Label.Save"),
								          JOptionPane.ERROR_MESSAGE);
				return;
			}
			currentAcsProp.SetPath(AddressField.getText());
			currentAcsProp.SetDescription(DescriptionField.getText());
			currentAcsProp.SetMultiServerGroup(CbMultiServer.isSelected());
			currentAcsProp.SetLocaltionLocal(RbLocal.isSelected());
			currentAcsProp.SetLocationNetwrok(RbNetwork.isSelected());
			// An existing ConnectTag is reused and only its description is replaced. One is
			// created when the entry had none, and switching to local sets the server property to
			// null.
			if(RbNetwork.isSelected()){
				ConnectTag serverProp;
				if( ( serverProp = currentAcsProp.GetServerProperty()) == null ) {
					serverProp = new ConnectTag();
					currentAcsProp.SetServerProperty(serverProp);
				}
				serverProp.SetDescription(ServerField.getText());
			} else {
				currentAcsProp.SetServerProperty(null);
			}
			JOptionPane.showMessageDialog(this, DspLanguage.GetMsgString(14),
							              AppResourceBundle.getString("Label.Save"),
								          JOptionPane.INFORMATION_MESSAGE);
			// Only the save path calls SetDirty here, and it does so after the success message.
			model.SetDirty(true);
			dispose();
			return;
		}		
		else if(e.getSource() == OpenLocalFileChooserButton) {
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle(AppResourceBundle.getString("Menubar.Local"));
			chooser.setMultiSelectionEnabled(false);
			int retval = chooser.showDialog(this,null);
			
			if(retval == JFileChooser.APPROVE_OPTION){
				ServerField.setText(null);
				AddressField.setText(chooser.getSelectedFile().getAbsolutePath());
				CbMultiServer.setSelected(false);
			}
		}
		else if(e.getSource() == OpenNetworkFileChooserButton) {
			ServerListPanel sp = new ServerListPanel(frame,parent, prop,
				AppResourceBundle.getString("Label.ServerList.Title"),true,false,false);
			sp.Display();
			AccessLogProperty acsProp = sp.GetSelectedFile();
			if(acsProp == null) return;
			SetLocationLocal(false);
			ServerField.setText(acsProp.GetServerProperty().GetDescription());
			DescriptionField.setText(acsProp.GetDescription());
			AddressField.setText(acsProp.GetPath());
			CbMultiServer.setSelected(false);
		}
		else if(e.getSource() == RbLocal || e.getSource() == RbNetwork) {
			SetLocationLocal(RbLocal.isSelected());
		}
	}	
	// Only the window-closing event is handled; it closes the dialog.
	public void processEvent(AWTEvent e)
	{
		// dispose releases the modal show(), so the DisplayAdd or DisplayModify call that opened
		// the dialog returns without saving anything.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		    dispose();
		} else {
		    super.processEvent(e);
		}
	}
}
