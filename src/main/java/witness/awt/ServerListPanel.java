/*
 * Shows a modal dialog that lists the servers saved in a property file in a sortable table. It can
 * also show buttons to add, modify and delete entries, and a connect form for logging in to a
 * chosen server. Display builds the whole layout and must be called once after construction; it
 * selects the first row and copies it into the connect fields through SetFields before showing the
 * dialog. Button clicks and Enter key releases both lead to the same Add, Modify, Delete, Save,
 * Close and Connect methods, which edit the shared ServerListDataModel and refresh the table. A
 * successful Connect logs in, records the entered details, closes this dialog and opens a
 * NetworkFileChooserPanel; callers then read the chosen files through GetSelectedFile or
 * GetSelectedFiles.
 */
package witness.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

import witness.awt.util.AwtToolkit;
import witness.exception.LoginFailedException;
import witness.ftp.RemoteServer;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.property.tag.ConnectTag;
import witness.util.AppResourceBundle;

/**
 * Acts as its own action and key listener for every button. The editable and connectable flags
 * decide at Display time which parts of the layout are built, so the fields for parts that are not
 * built stay null.
 */
public class ServerListPanel 
	extends JDialog
	implements ActionListener, KeyListener
{
	private static final Logger	CAT = Logger.getLogger(ServerListPanel.class);

  /**
   * Owner frame, passed on to the property and file-chooser dialogs that this one opens.
   */
  JFrame						frame;
  /**
   * Component the dialog is centred over in Display; it must be non-null and already sized when
   * Display runs.
   */
  Component						parent;
  JPanel						P1;
  /**
   * Created in Display, so Add, Modify, Delete, Save, Close and header sorting all need Display to
   * have run first.
   */
  ServerListDataModel			model;
  /**
   * Server details in use: loaded from the selected row by SetFields, then replaced by a fresh
   * ConnectTag built from the form fields after a successful Connect.
   */
  ConnectTag					currServerProp;
  PropertyFile					prop;
  /**
   * Fixed at construction: connectable adds the connect form, editable adds the property, delete
   * and add buttons, and multiFileSelect is passed to the file chooser after connecting.
   */
  boolean						connectable;
  boolean						editable;
  boolean						multiFileSelect;
  String						title;
  /**
   * Each colour is read as three integer R, G, B keys from the resource bundle; the Color
   * constructor throws IllegalArgumentException for any value outside 0 to 255.
   */
  Color							borderTitleColor;
  Color							editabelBGColor;

	// Display Properties
  JLabel						L0;
	// P1
  JTable						table;
  JPanel						P11;
  JButton						propertyButton;
  JButton						createButton;
  JButton						deleteButton;
  JButton						saveButton;
  JButton						helpButton;
	// P2
  JPanel						P2;
  JLabel						L1;
  JTextField					descField;
  JLabel						L2;
  JTextField					addressField;
  JLabel						L21;
  JTextField					portField;
  JLabel						L3;
  JTextField					idField;
  JLabel						L4;
  JPasswordField				pwdField;
  JButton						openButton;
  
	// P3
  NetworkFileChooserPanel		nfc;
  JPanel						P3;
  JButton						closeButton;

//******************************************************************************
	
  public ServerListPanel(
  	JFrame a_frame, 
	Component a_parent, 
	PropertyFile a_prop, 
	String a_title, 
	boolean a_connectable,
	boolean a_editable,
	boolean a_multiFileSelect
  )
  {
	// Modal, so the show() call at the end of Display blocks until the dialog is disposed.
	super(a_frame, true);
	this.frame = a_frame;
	this.parent = a_parent;
	this.prop = a_prop;
	this.setTitle(a_title);
	this.title = a_title;
	this.connectable = a_connectable;
	this.editable = a_editable;
	this.multiFileSelect = a_multiFileSelect;

	this.borderTitleColor = new Color(
		AppResourceBundle.getInt("TitleBorder.Title.Color.R"),
		AppResourceBundle.getInt("TitleBorder.Title.Color.G"),
		AppResourceBundle.getInt("TitleBorder.Title.Color.B"));

	this.editabelBGColor = new Color(
		AppResourceBundle.getInt("Editable.BackGround.R"),
		AppResourceBundle.getInt("Editable.BackGround.G"),
		AppResourceBundle.getInt("Editable.BackGround.B"));

	// Enables window events without a registered listener, so they reach processEvent below.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }


  
//******************************************************************************
  public void Display()
  {

		GridBagConstraints Const;

		// One constraints object is reused for the components below, so each block resets every
		// field it relies on; a field left unset carries over from the previous component.
		Const = new GridBagConstraints();
		this.getContentPane().setLayout(new GridBagLayout());

		this.L0 = new JLabel(title);
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1;
		Const.weighty = 0;
		Const.insets = new java.awt.Insets(10,5,5,5);
		this.getContentPane().add(this.L0 ,Const);

		// weighty 1 with fill BOTH makes the table panel take all extra height when the dialog is
		// resized, while the title and button rows keep weighty 0.
		this.P1 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.BOTH;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1;
		Const.weighty = 1;
		Const.insets = new java.awt.Insets(5,5,5,5);
		getContentPane().add(this.P1, Const);
		TitledBorder tb1 = new TitledBorder(new EtchedBorder(),
			AppResourceBundle.getString("Label.ServerList.Title"));
		tb1.setTitleColor(this.borderTitleColor);
		P1.setBorder(tb1);

	// attach a model to the table

		this.table = new JTable();
		this.model = new ServerListDataModel(prop, this.table);
		this.table.setModel(this.model);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// setModel above has already built the columns; turning auto-creation off afterwards keeps
		// the renderers and widths set below if the model ever reports a structure change, so this
		// must stay after setModel.
		this.table.setAutoCreateColumnsFromModel(false);
		// The body and the header each get their own ColumnListener instance with separate sort
		// state; only the header instance sorts, and the body instance only refreshes or connects.
		this.table.addMouseListener(new ColumnListener(this, this.table));
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.getTableHeader().addMouseListener(new ColumnListener(this, this.table));
    // Key releases on the table refresh the connect fields, so arrow-key navigation keeps them in
    // step with the selection.
    this.table.addKeyListener(this);


		// Preselecting the first row lets SetFields fill the connect form before the dialog
		// appears; an empty list leaves the form blank.
		if (this.model.getRowCount() > 0)
			this.table.setRowSelectionInterval(0,0);

		AwtToolkit.SetAttributesForJTable(this.table);

		JScrollPane SP1 = new JScrollPane(this.table);

	//  set up columns, cellrenderers

		String prefix = null;
		int max = 0, min = 0;
		DefaultTableCellRenderer textRenderer = null;

		for (int i = 0; i < this.model.getColumnCount(); i++)
		{
			// get column
			TableColumn column = this.table.getColumnModel().getColumn(i);
	
			// set the cell renderer

			switch(i)
			{
				case 0: prefix = "ServerList.Desc."; break;
				case 1: prefix = "ServerList.IP."; break;
			}
			textRenderer = new DefaultTableCellRenderer();

			textRenderer.setHorizontalAlignment(
				AwtToolkit.ConvAlignment(
					AppResourceBundle.getString(prefix + "Alignment")));
			column.setCellRenderer(textRenderer);

		// set sizes
	
			column.setPreferredWidth(AppResourceBundle.getInt(prefix + "ColumnWidth"));
			// A max or min of 0 or less leaves the Swing default. When both are positive and
			// equal, for example 200 and 200, the column is fixed at 200 px and cannot be resized.
			if ((max = AppResourceBundle.getInt(prefix + "ColumnMaxWidth")) > 0)
				column.setMaxWidth(AppResourceBundle.getInt(prefix + "ColumnMaxWidth"));
			if ((min = AppResourceBundle.getInt(prefix + "ColumnMinWidth")) > 0)
				column.setMinWidth(AppResourceBundle.getInt(prefix + "ColumnMinWidth"));
			if (max == min && min > 0 && max > 0)
				column.setResizable(false);
		}

	// This sets the size of the scrollpane to match the table
	// size specified in the properties (viewable rows)

		SP1.getViewport().setPreferredSize(new Dimension(
			this.table.getPreferredSize().width,
			this.table.getRowHeight() *
			AppResourceBundle.getInt("ServerList.table.viewablerows")));

		// The viewport set just above is as wide as the table's preferred width and as tall as the
		// row height times the viewable-row count; for example, 16 px rows and 10 viewable rows
		// give 160 px.
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.BOTH;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1;
		Const.weighty = 1;
		Const.insets = new Insets(0,0,0,0);
		this.P1.add(SP1, Const);

		// Panel for the buttons

		if (this.editable)
		{
			this.P11 = new JPanel();
			Const.anchor = GridBagConstraints.CENTER;
			Const.fill = GridBagConstraints.HORIZONTAL;
			Const.gridwidth = GridBagConstraints.REMAINDER;
			Const.weightx = 1;
			Const.weighty = 0;
			Const.insets = new Insets(5,5,5,5);
			// The button row exists only when editable, so propertyButton, deleteButton and
			// createButton stay null otherwise; the event handlers compare sources with them by
			// reference, and a null field never matches.
			this.P1.add(this.P11, Const);

			// property button
			
			this.propertyButton = new JButton(AppResourceBundle.getString("Button.Property"));
			this.propertyButton.addActionListener(this);
            this.propertyButton.addKeyListener(this);
			Const.anchor = GridBagConstraints.CENTER;
			Const.fill = GridBagConstraints.NONE;
			Const.gridwidth = 1;
			Const.weightx = 0;
			Const.weighty = 0;
			Const.insets = new Insets(0,0,0,0);
			this.P11.add(this.propertyButton, Const);

			// delete button
	
			this.deleteButton = new JButton(AppResourceBundle.getString("Button.Delete"));
			this.deleteButton.addActionListener(this);
            this.deleteButton.addKeyListener(this);
			Const.anchor = GridBagConstraints.CENTER;
			Const.fill = GridBagConstraints.NONE;
			Const.gridwidth = 1;
			Const.weightx = 0;
			Const.weighty = 0;
			Const.insets = new Insets(0,5,0,0);
			this.P11.add(this.deleteButton, Const);
	
			// add button

			this.createButton = new JButton(AppResourceBundle.getString("Button.Add"));
			this.createButton.addActionListener(this);
            this.createButton.addKeyListener(this);
			Const.anchor = GridBagConstraints.CENTER;
			Const.fill = GridBagConstraints.NONE;
			Const.gridwidth = 1;
			Const.weightx = 0;
			Const.weighty = 0;
			Const.insets = new Insets(0,5,0,0);
			this.P11.add(this.createButton, Const);
	
		}
		// Components added with REMAINDER stack in the order they are added, so the connect form
		// sits between the table panel and the bottom button row.
		if (this.connectable)
			this.DisplayConnectPanel();

		this.P3 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1;
		Const.weighty = 0;
		Const.insets = new Insets(5,5,5,5);
		this.getContentPane().add(this.P3, Const);

      this.helpButton = new JButton(AppResourceBundle.getString("Button.Help"));
      this.helpButton.addKeyListener(this);
      // The help button is handled by the JavaHelp CSH listener, not by actionPerformed;
      // keyReleased triggers it on Enter through doClick.
      this.helpButton.addActionListener(new CSH.DisplayHelpFromSource(WitnessPanel.mainHB));
      CSH.setHelpIDString(this.helpButton, "serverList");
      // A fresh constraints object drops whatever the earlier blocks left set.
      Const = new GridBagConstraints();
      Const.gridwidth = 1;
      Const.fill = GridBagConstraints.NONE;
      Const.anchor = GridBagConstraints.WEST;
      Const.weightx = 1;
      Const.weighty = 0;
      Const.insets = new Insets(0,0,0,0);
      this.P3.add(this.helpButton,Const);

		this.saveButton = new JButton(AppResourceBundle.getString("Button.Save"));
		this.saveButton.addActionListener(this);
        this.saveButton.addKeyListener(this);
		Const.anchor = GridBagConstraints.EAST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0;
		Const.weighty = 0;
		Const.insets = new Insets(0,0,0,0);
		this.P3.add(this.saveButton, Const);

		this.closeButton = new JButton(AppResourceBundle.getString("Button.Close"));
		this.closeButton.addActionListener(this);
        this.closeButton.addKeyListener(this);
		Const.anchor = GridBagConstraints.EAST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 1;
		Const.weightx = 0;
		Const.weighty = 0;
		Const.insets = new Insets(0,5,0,0);
		this.P3.add(this.closeButton, Const);

		// pack must come before the centring below, which depends on the packed size of the
		// dialog.
		this.pack();

		this.SetFields();

		// Centres on the parent; for example, a parent at (100,100) of size 800x600 and a dialog
		// of 400x300 give (300,250).
		Point p = parent.getLocation();
		Dimension d = parent.getSize();
		p.x += (d.width - this.getSize().width)/2;
		p.y += (d.height - this.getSize().height)/2;
		this.setLocation(p);

		// Returns only after the dialog is disposed by Close, Connect, a failed Save or the
		// window-closing path.
		this.show();
  }

//******************************************************************************
  void DisplayConnectPanel()
  {
		GridBagConstraints Const;

		Const = new GridBagConstraints();

		// Lays out rows 0 to 5 of a three-column grid: labels in column 0, fields in column 1,
		// required markers in column 2 beside address and ID, and the connect button spanning all
		// three columns in the last row.
		this.P2 = new JPanel(new GridBagLayout());
		Const.anchor = GridBagConstraints.CENTER;
		Const.fill = GridBagConstraints.HORIZONTAL;
		Const.gridwidth = GridBagConstraints.REMAINDER;
		Const.weightx = 1;
		Const.weighty = 0;
		Const.insets = new Insets(5,5,5,5);
		this.getContentPane().add(this.P2, Const);
		TitledBorder tb2 = new TitledBorder(new EtchedBorder(),
			AppResourceBundle.getString("Label.ServerList.Connect"));
		tb2.setTitleColor(this.borderTitleColor);
		P2.setBorder(tb2);

		// server Description
		this.L1 = new JLabel(AppResourceBundle.getString("Label.ServerList.Desc"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0;
		Const.weighty = 0;
		Const.gridx = 0;
		Const.gridy = 0;
		Const.insets = new Insets(0,2,0,2);
		P2.add(this.L1,Const);

		// The field widths, in columns, come from ServerPropertyPanel constants, so both dialogs
		// size these fields the same.
		this.descField = new javax.swing.JTextField(ServerPropertyPanel.L_DESCFIELD);
		Const = new GridBagConstraints();
		Const.gridwidth = 2;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.BOTH;
		Const.weightx = 1;
		Const.weighty = 0;
		Const.gridx = 1;
		Const.gridy = 0;
		Const.insets = new Insets(0,2,0,2);
		this.descField.setBackground(this.editabelBGColor);
		P2.add(this.descField,Const);

		// server address
		this.L2 = new JLabel(AppResourceBundle.getString("Label.ServerList.Address"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0;
		Const.weighty = 0;
		Const.gridx = 0;
		Const.gridy = 1;
		Const.insets = new Insets(0,2,0,2);
		P2.add(this.L2,Const);

		this.addressField = new JTextField(ServerPropertyPanel.L_ADDRESSFIELD);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.BOTH;
		Const.weightx = 1;
		Const.weighty = 0;
		Const.gridx = 1;
		Const.gridy = 1;
		Const.insets = new Insets(0,2,0,2);
		this.addressField.setBackground(this.editabelBGColor);
		P2.add(this.addressField,Const);

		JLabel LReq1 = new JLabel(AppResourceBundle.getString("Label.Required"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0;
		Const.weighty = 0;
		Const.gridx = 2;
		Const.gridy = 1;
		Const.insets = new Insets(0,2,0,2);
		P2.add(LReq1,Const);

		// server port
		this.L21 = new JLabel(AppResourceBundle.getString("Label.ServerList.Port"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0;
		Const.weighty = 0;
		Const.gridx = 0;
		Const.gridy = 2;
		Const.insets = new Insets(0,2,0,2);
		P2.add(this.L21,Const);

		this.portField = new JTextField(ServerPropertyPanel.L_PORTFIELD);
		Const = new GridBagConstraints();
		Const.gridwidth = 2;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.BOTH;
		Const.weightx = 1;
		Const.weighty = 0;
		Const.gridx = 1;
		Const.gridy = 2;
		Const.insets = new Insets(0,2,0,2);
		this.portField.setBackground(this.editabelBGColor);
		P2.add(this.portField,Const);

		// ftp server ID

		this.L2 = new JLabel(AppResourceBundle.getString("Label.Server.ID"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0;
		Const.weighty = 0;
		Const.gridx = 0;
		Const.gridy = 3;
		Const.insets = new Insets(0,2,0,2);
		P2.add(this.L2,Const);

		this.idField = new JTextField(ServerPropertyPanel.L_IDFIELD);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 1;
		Const.weighty = 0;
		Const.gridx = 1;
		Const.gridy = 3;
		Const.insets = new Insets(0,2,0,2);
		this.idField.setBackground(this.editabelBGColor);
		P2.add(this.idField,Const);

		JLabel LReq2 = new JLabel(AppResourceBundle.getString("Label.Required"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0;
		Const.weighty = 0;
		Const.gridx = 2;
		Const.gridy = 3;
		Const.insets = new Insets(0,2,0,2);
		P2.add(LReq2,Const);

		// ftp server password

		this.L3 = new JLabel(AppResourceBundle.getString("Label.Server.Pwd"));
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 0;
		Const.weighty = 0;
		Const.gridx = 0;
		Const.gridy = 4;
		Const.insets = new Insets(0,2,0,2);
		P2.add(this.L3,Const);

		this.pwdField = new JPasswordField(ServerPropertyPanel.L_PWDFIELD);
		Const = new GridBagConstraints();
		Const.gridwidth = 1;
		Const.anchor = GridBagConstraints.WEST;
		Const.fill = GridBagConstraints.NONE;
		Const.weightx = 1;
		Const.weighty = 0;
		Const.gridx = 1;
		Const.gridy = 4;
		Const.insets = new Insets(0,2,0,2);
		this.pwdField.setBackground(this.editabelBGColor);
		P2.add(this.pwdField,Const);


		// open button
		this.openButton = new JButton(AppResourceBundle.getString("Button.Connect"));
		this.openButton.addActionListener(this);
        this.openButton.addKeyListener(this);
		Const = new GridBagConstraints();
		Const.anchor = GridBagConstraints.EAST;
		Const.fill = GridBagConstraints.NONE;
		Const.gridwidth = 3;
		Const.weightx = 1;
		Const.weighty =0;
		Const.gridx = 0;
		Const.gridy = 5;
		Const.insets = new Insets(5,5,5,5);
		this.P2.add(this.openButton, Const);
  }
//******************************************************************************
	
	public AccessLogProperty []GetSelectedFiles()
	{
		// Returns null, never an empty array, when nothing was connected or no file was chosen.
		if (this.nfc == null)
			return null;

		// Every returned entry is stamped with currServerProp, so later reads go to the server
		// this connection used.
		AccessLogProperty[] acsProps = nfc.GetSelectedFiles();
		if (acsProps == null || acsProps.length == 0)
			return null;

		// set the server property to the currently displayed server

		for (int i = 0; i < acsProps.length; i++)
			acsProps[i].SetServerProperty(this.currServerProp);
		return acsProps;
	}


//******************************************************************************
	
	public AccessLogProperty	GetSelectedFile()
	{
		// Same contract as GetSelectedFiles, for a single file chosen in single-select mode.
		if (this.nfc == null)
			return null;

		AccessLogProperty acsProp = this.nfc.GetSelectedFile();
		if (acsProp == null)
			return null;
		acsProp.SetServerProperty(this.currServerProp);
		return acsProp;
	}
//******************************************************************************
	void Add()
	{
		ServerPropertyPanel serverPropPanel;

		// The property dialog edits the shared model directly; whether anything changed is read
		// afterwards from the model's dirty flag, not from a return value.
		serverPropPanel = new ServerPropertyPanel(frame, parent, model);
		serverPropPanel.DisplayAdd();

		if (this.model.IsDirty())
		{
			// Re-sorts by column 0 ascending and fires a whole-table change event so the view
			// redraws every row, including the new one in its sorted place.
			this.model.sort(0, true);
			this.table.tableChanged(new TableModelEvent(this.model));
		}	
	}
//******************************************************************************
	void Modify()
	{
		int row;
		ServerPropertyPanel serverPropPanel;

		// The selected view row is passed as the model row; this holds because sorting reorders
		// the model itself and the table has no row sorter.
		if ((row = table.getSelectedRow()) < 0)
		{
			JOptionPane.showMessageDialog(
				this,
				DspLanguage.GetMsgString(83),
				AppResourceBundle.getString("Label.Delete"),
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		serverPropPanel = new ServerPropertyPanel(frame, parent, model);
		serverPropPanel.DisplayModify(row);

		if (this.model.IsDirty())
		{
			this.model.sort(0, true);
			this.table.tableChanged(new TableModelEvent(this.model));
		}
	}
//******************************************************************************
	boolean HasError()
	{
		// Only the address and ID are required, matching the required markers in the form; the
		// port and password may be empty. Only the first missing field is reported and focused.
		if ( (this.addressField.getText() == null ||  
			this.addressField.getText().length() == 0) )
		{
			JOptionPane.showMessageDialog(
			this,
			DspLanguage.GetMsgString(73),
			AppResourceBundle.getString("Label.ConnectNetwork"),
			JOptionPane.ERROR_MESSAGE);
			this.addressField.requestFocus();
			return true;
		}
		if ( (this.idField.getText() == null ||  
			this.idField.getText().length() == 0) )
		{
			JOptionPane.showMessageDialog(
			this,
			DspLanguage.GetMsgString(74),
			AppResourceBundle.getString("Label.ConnectNetwork"),
			JOptionPane.ERROR_MESSAGE);
			this.idField.requestFocus();
			return true;
		}
		return false;
	}
//******************************************************************************
	void Connect()
	{
		String port;
		// Validation runs before any network work, so an empty address or ID never reaches Login.
		if (this.HasError())
			return;

		RemoteServer remoteServer = new RemoteServer();

        try
		{
			// An empty port uses the Login overload without a port. Otherwise parseInt runs first,
			// so text such as "21a" throws NumberFormatException before any connection is
			// attempted.
			port = portField.getText();
			if (port == null || port.length() == 0)
				remoteServer.Login(this.addressField.getText(),
					this.idField.getText(),this.pwdField.getText());
			else
				remoteServer.Login(
					this.addressField.getText(),
					Integer.parseInt(port),
					this.idField.getText(),
					this.pwdField.getText());

			// The chosen files are read later with the details this connection was made with, which
			// need not be a saved server.
			this.currServerProp = new ConnectTag();
			// Reached only after Login returns, so a failed attempt leaves the previous
			// currServerProp unchanged.
			this.currServerProp.SetDescription(this.descField.getText());
			this.currServerProp.SetIp(this.addressField.getText());
			// The port is stored as the raw text and may be empty.
			this.currServerProp.SetPort(port);
			this.currServerProp.SetLoginId(this.idField.getText());
			this.currServerProp.SetLoginPassword(this.pwdField.getText());

			// Create the panel

		 	this.nfc = new NetworkFileChooserPanel(
				this.frame, this.parent, remoteServer, this.descField.getText());
			// Disposing first releases the blocked show() in Display before the file chooser is
			// displayed.
			this.dispose();
			this.nfc.Display(this.multiFileSelect);
			return;
		}
		catch (LoginFailedException e)
		{
			JOptionPane.showMessageDialog(
			this,
			DspLanguage.GetMsgString(76),
			AppResourceBundle.getString("Label.ConnectNetwork"),
			JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch (NumberFormatException e)
		{
			// A bad port number moves the focus to the port field so the user can correct it.
			JOptionPane.showMessageDialog(
			this,
			DspLanguage.GetMsgString(76),
			AppResourceBundle.getString("Label.ConnectNetwork"),
			JOptionPane.ERROR_MESSAGE);
			this.portField.requestFocus();
			return;
		}
		catch (SocketTimeoutException e)
		{
			// SocketTimeoutException is a subclass of IOException, so it must be caught before the
			// IOException clause below for its own message to be shown; the compiler rejects the
			// reverse order.
			JOptionPane.showMessageDialog(
			this,
			DspLanguage.GetMsgString(93),
			AppResourceBundle.getString("Label.ConnectNetwork"),
			JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch (IOException eio)
		{
			JOptionPane.showMessageDialog(
			this,
			DspLanguage.GetMsgString(76),
			AppResourceBundle.getString("Label.ConnectNetwork"),
			JOptionPane.ERROR_MESSAGE);
			return;
		}
	}
//******************************************************************************
	void Save()
	{
		try
		{
			// On failure the exception is logged, an error is shown and the dialog is closed; on
			// success the dialog stays open and an information message is shown.
			this.model.Save();
		}
		catch(IOException ex)
		{
			CAT.error("Save Property file",ex);
			JOptionPane.showMessageDialog(
			this,
			DspLanguage.GetMsgString(21),
			AppResourceBundle.getString("Label.Save"),
			JOptionPane.ERROR_MESSAGE);
			this.dispose();
			return;
		}
		JOptionPane.showMessageDialog(
		this,
		DspLanguage.GetMsgString(71),
		AppResourceBundle.getString("Label.Save"),
		JOptionPane.INFORMATION_MESSAGE);
	
	}
//******************************************************************************
    void Close()
    {
      int ret;
	  // The prompt appears only when the model reports unsaved changes. Any answer other than Yes,
	  // including closing the prompt, discards the changes and closes the dialog.
	  if (this.model.IsDirty())
	  {
      	ret = JOptionPane.showConfirmDialog(
			this,
			DspLanguage.GetMsgString(69),
			AppResourceBundle.getString("Label.Delete"),
			JOptionPane.YES_NO_OPTION);

	     if (ret == JOptionPane.YES_OPTION)
	     {
	       	try
			{
				this.model.Save();
			}
			catch(IOException ex)
			{
				CAT.error("Save Property file",ex);
				JOptionPane.showMessageDialog(
				this,
				DspLanguage.GetMsgString(21),
				AppResourceBundle.getString("Label.Save"),
				JOptionPane.ERROR_MESSAGE);
				// The dialog also closes when saving fails, after the error is logged and shown.
				this.dispose();
				return;
			}
			JOptionPane.showMessageDialog(
				this,
				DspLanguage.GetMsgString(71),
				AppResourceBundle.getString("Label.Save"),
				JOptionPane.INFORMATION_MESSAGE);
	      }
	  }
      this.dispose();
    }

//******************************************************************************
	void Delete()
	{
		int row, ret;

		// With no row selected, nothing is asked or deleted.
		if ((row = table.getSelectedRow()) < 0)
		{
			JOptionPane.showMessageDialog(
			this,
			DspLanguage.GetMsgString(83),
			AppResourceBundle.getString("Label.Delete"),
			JOptionPane.ERROR_MESSAGE);
			return;
		}
		ret = JOptionPane.showConfirmDialog(
			this,
			DspLanguage.GetMsgString(68),
			AppResourceBundle.getString("Label.Delete"),
			JOptionPane.YES_NO_OPTION);

		if (ret == JOptionPane.YES_OPTION)
		{
			// Removes the model row; the whole-table change event redraws every row because the
			// rows after it have shifted.
			this.model.Delete(row);
			this.table.tableChanged(new TableModelEvent(this.model));
			JOptionPane.showMessageDialog(
				this,
				DspLanguage.GetMsgString(15),
				AppResourceBundle.getString("Label.Delete"),
				JOptionPane.QUESTION_MESSAGE);
		}
	}
//***************************************************************************
  void SetFields()
  {
    // Only loads when connectable and a row is selected.
    int row;
   
	// No connect field to set

    if (!this.connectable)
		return;

	// ignore no row selected.

    if ( (row=this.table.getSelectedRow()) < 0)
		return;

	// setup connect fields
    
	this.currServerProp = this.model.GetRow(row);

    // Copies every connect field from the stored entry, including the password into the password
    // field, replacing whatever the user had typed.
    this.descField.setText(this.currServerProp.GetDescription());
    this.addressField.setText(this.currServerProp.GetIp());
    this.portField.setText(this.currServerProp.GetPortString());
    this.idField.setText(this.currServerProp.GetLoginId());
    this.pwdField.setText(this.currServerProp.GetLoginPassword());
  }
//***************************************************************************
  public void actionPerformed(ActionEvent e)
  {
    // Sources are compared by reference in a fixed order, and each match returns at once. The help
    // button is absent because its own CSH listener handles clicks.
    if ( e.getSource() == this.createButton )
    {
      this.Add();
	  return;
    }
    if ( e.getSource() == this.propertyButton )
    {
      this.Modify();
	  return;
    }
    if ( e.getSource() == this.openButton)
    {
		this.Connect();
		return;
    }
    if ( e.getSource() == this.saveButton )
    {
		this.Save();
		return;
    }
    if ( e.getSource() == this.closeButton )
    {
      this.Close();
	  return;
    }
    if ( e.getSource() == this.deleteButton )
    {
      this.Delete();
	  return;
    }
  }
 //**********************************************************************************
	public void keyPressed(java.awt.event.KeyEvent e) {}
	public void keyTyped(java.awt.event.KeyEvent e) {}
	public void keyReleased(java.awt.event.KeyEvent e)
	{
    	// The table check comes before the Enter filter, so any key released on the table, such as
    	// an arrow key, refreshes the connect fields.
    	if ( e.getSource() == table)
	  	{
	      this.SetFields();
		  return;
		}
        // On the buttons only Enter acts, which mirrors a click for keyboard users.
        if ( e.getKeyCode() != KeyEvent.VK_ENTER )
          return;
    	if ( e.getSource() == this.createButton )
	  	{
	      this.Add();
		  return;
		}
	    if ( e.getSource() == this.propertyButton )
		{
		  this.Modify();
		  return;
		}
	    if ( e.getSource() == this.openButton)
		{
			this.Connect();
			return;
		}
	    if ( e.getSource() == this.saveButton )
		{
			this.Save();
			return;
		}
	    if ( e.getSource() == this.closeButton )
		{
		  this.Close();
		  return;
		}
	    if ( e.getSource() == this.deleteButton )
		{
		  this.Delete();
		  return;
		}
		if ( e.getSource() == this.helpButton )
      {
        // doClick fires the CSH listener attached in Display, which opens the help page.
        this.helpButton.doClick();
	  	return;
	  }
	}
//****************************************************************************
    public void processEvent(AWTEvent e)
    {
            // Event.WINDOW_DESTROY has the same id as the window-closing event. Closing from the
            // title bar goes through Close(), which shows the unsaved-changes prompt.
            // Other events are passed on.
            if (e.getID() == Event.WINDOW_DESTROY)
            {
                    this.Close();
                    return;
            }
            super.processEvent(e);
    }
//---------------------------------------------
   static class	ColumnListener
		extends
			MouseAdapter
	{
		JTable		View;
		/**
		 * Starts at model column 0 and SortAsc starts false. The first header click on column 0
		 * therefore flips to ascending, while the first click on column 1 keeps the current
		 * direction.
		 */
		int			SortCol;
		boolean		SortAsc;
		final ServerListPanel owner;

//---------------------------------------------

		ColumnListener(ServerListPanel owner, JTable View)
		{
			this.owner = owner;
			SortCol = 0;
			this.View = View;
		}
//---------------------------------------------

		public void mouseClicked(MouseEvent e)
		{
			// The same class serves both registrations, so the event source tells a header click
			// from a body click.
			if (e.getSource() == this.View.getTableHeader())
				this.headerClicked(e);
			else
				this.bodyClicked(e);
		}
//---------------------------------------------

		public void headerClicked(MouseEvent e)
		{
			// Ends any cell edit before the rows are reordered.
			View.removeEditor();
			TableColumnModel column_model = View.getColumnModel();
			// Converts the clicked x position to a view column and then to its model index, which
			// is what the model's sort expects.
			int visible_index = column_model.getColumnIndexAtX(e.getX());
			int model_index = column_model.getColumn(visible_index).
				getModelIndex();
			if (SortCol == model_index)
				SortAsc = !SortAsc; // toggle
			else
				SortCol = model_index;
			// Only model columns 0 and 1 are sorted; a click on any other column returns without
			// sorting or repainting.
			if (SortCol > 1)		// can sort only 1st 2 cols.
				return;
			owner.model.sort(SortCol, SortAsc);
			View.tableChanged(new TableModelEvent(owner.model));
		}
//---------------------------------------------

		public void bodyClicked(MouseEvent e)
		{
			// SetFields runs first so that a double-click connects with the clicked row. Connect
			// is skipped unless the dialog is connectable, because the connect fields are null
			// otherwise.
			owner.SetFields();
			if (e.getClickCount() == 2 && owner.connectable)
				owner.Connect();
		}
	}
}
