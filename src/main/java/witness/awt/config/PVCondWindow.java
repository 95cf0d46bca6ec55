/*
 * Shows a modal dialog for editing the list of page-view contents kept in a PropertyFile:
 * Display() reads the list, builds the table and buttons, centres the dialog on the frame and
 * shows it. Each entry is one string row in PVDataModel, whose Vector is changed in place by add,
 * delete and header-click sorting and swapped out whole by set-default. After each change the
 * table is refreshed by handing it a TableModelEvent directly. Nothing is written back until Save
 * gives the model's Vector to the PropertyFile and saves it. PVContAddPanel supplies new entries
 * through AddContent, and Enter on a button runs the same action as clicking it.
 */
package witness.awt.config;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.help.CSH;
import javax.help.CSH.DisplayHelpFromSource;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

import witness.awt.WitnessPanel;
import witness.awt.util.AwtToolkit;
import witness.exception.DuplicateException;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/**
 * Page View Condition Window
 *<br> Dialogue for setting Page View
 */
public class PVCondWindow
    extends JDialog
    implements ActionListener, KeyListener
{
    // Logging Category, Container Frame, Property
    private static final Logger CAT = Logger.getLogger(PVCondWindow.class);
    /**
     * Owner of this modal dialog and of the add dialog, and the reference rectangle for centring
     * in Display().
     */
    JFrame frame;
    Component parent;
    /**
     * Source of the initial and default contents, and destination of Save().
     */
    PropertyFile prop;

    // Compornent Color
    Color borderTitleColor;

    // Container Labels, Fields
    JLabel L0;
    JPanel P1;
    JTable table;
    /**
     * Reached from PVContAddPanel through AddContent and from ColumnListener, which reads it back
     * from the table.
     */
    PVDataModel model;

    // Button
    JPanel P11;
    JButton addButton;
    JButton deleteButton;
    JButton defaultButton;
    JButton saveButton;
    JButton helpButton;

    // Save/Close
    JPanel P2;
    JButton close_button;

    // Panel Constructor
    public PVCondWindow(JFrame frame, Component parent, PropertyFile prop) {
	// Modal, so input to the frame is blocked while this dialog is shown.
	super(frame, true);
	this.frame = frame;
	this.parent = parent;
	this.prop = prop;

	// Border Title Color
	borderTitleColor = new Color(
		AppResourceBundle.getInt("TitleBorder.Title.Color.R"),
		AppResourceBundle.getInt("TitleBorder.Title.Color.G"),
		AppResourceBundle.getInt("TitleBorder.Title.Color.B")
	);

	// Makes sure window events reach processEvent, where the close box disposes the dialog.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    // Display Panel
    public void Display() {
	// One constraints object is reused for every add, so each field that matters is reset before
	// each add; GridBagLayout copies the constraints when a component is added.
	GridBagConstraints Const = new GridBagConstraints();

	getContentPane().setLayout(new GridBagLayout());

	// Add Title
	String title = AppResourceBundle.getString("Menubar.PVCondition");
	setTitle(title);
	L0 = new JLabel(title);

	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.NONE;
	// REMAINDER gives each of the label, P1 and P2 a full row, so they stack vertically.
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 1.0;
	Const.weighty = 0;
	Const.insets = new Insets(10, 5, 0, 5);
	getContentPane().add(L0, Const);

	// Add main panel
	P1 = new JPanel(new GridBagLayout());

	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.BOTH;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 1.0;
	// Only P1 gets vertical weight, so extra height from resizing goes to the table area.
	Const.weighty = 1.0;
	Const.insets = new Insets(5, 5, 5, 5);
	getContentPane().add(P1, Const);

	// Table
	TitledBorder tb1 = new TitledBorder(
	    new EtchedBorder(), AppResourceBundle.getString("Label.ContentsList")
	);
	tb1.setTitleColor(borderTitleColor);
	P1.setBorder(tb1);

	Vector conts = prop.GetPVContents();
	// A missing list and an empty list both become a fresh empty Vector, so the model starts with
	// a non-null list and zero rows.
	if (conts == null || conts.size() == 0) {
	    CAT.debug("Display(): page-view tag not found");
	    conts = new Vector();
	}
	table = new JTable();
	// The model keeps this Vector itself; Save writes the same object back unless Default has
	// replaced it.
	model = new PVDataModel(this, conts);
	table.setModel(model);
	// Only one contiguous range can be selected, so Delete receives ascending consecutive indices.
	table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	// Keeps the single column configured below from being rebuilt from the model.
	table.setAutoCreateColumnsFromModel(false);
	table.getTableHeader().setReorderingAllowed(false);
	table.getTableHeader()
	    .addMouseListener(new ColumnListener(this, table));
	// Enter on the table reaches keyReleased but matches no button there, so it triggers nothing.
	table.addKeyListener(this);
	// Preselect the first row only when one exists; setRowSelectionInterval(0, 0) on an empty
	// table would throw.
	if (model.getRowCount() > 0) {
	    table.setRowSelectionInterval(0, 0);
	}
	AwtToolkit.SetAttributesForJTable(table);

	// Table Object
	JScrollPane SP1 = new JScrollPane(table);

	// ColumnWidth
	int iWidthMax = 0;
	int iWidthMin = 0;
	DefaultTableCellRenderer hr = null;

	// The model reports one column, so index 0 is the only column.
	TableColumn sta = table.getColumnModel().getColumn(0);

	// Align Label Left
	hr = new DefaultTableCellRenderer();
	hr.setHorizontalAlignment(SwingConstants.LEFT);
	sta.setCellRenderer(hr);

	// Get Column-Width
	sta.setPreferredWidth(
	    AppResourceBundle.getInt("HttpStem.ColumnWidth")
	);
	iWidthMax = AppResourceBundle.getInt("HttpStem.ColumnMaxWidth");
	// Limits are applied only when the resource value is positive; zero or less leaves the Swing
	// default.
	if (iWidthMax > 0) {
	    sta.setMaxWidth(
		AppResourceBundle.getInt("HttpStem.ColumnMaxWidth")
	    );
	}
	iWidthMin = AppResourceBundle.getInt("HttpStem.ColumnMinWidth");
	if (iWidthMin > 0) {
	    sta.setMinWidth(
		AppResourceBundle.getInt("HttpStem.ColumnMinWidth")
	    );
	}
	// Equal positive limits, e.g. 200 and 200, pin the width, so resizing is switched off.
	if (iWidthMax == iWidthMin && iWidthMin > 0 && iWidthMax > 0) {
	    sta.setResizable(false);
	}

	// Preferred Size culcurate by Row Height
	SP1.getViewport().setPreferredSize(
	    new Dimension(table.getPreferredSize().width,
		table.getRowHeight()
		    * AppResourceBundle.getInt("PVCond.table.viewablerows"))
	);

	// The viewport above is sized for a fixed number of rows, not the current row count: e.g. row
	// height 16 and 10 viewable rows give 160 pixels; the scroll pane then fills P1.
	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.BOTH;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 1.0;
	Const.weighty = 1.0;
	Const.insets = new Insets(0,0,0,0);
	P1.add(SP1, Const);

	// Add Buttons panel
	P11 = new JPanel();

	// P11 spans P1 below the table; it keeps JPanel's default flow layout, so its buttons line up
	// in the order added: set default, delete, add.
	Const.anchor = GridBagConstraints.EAST;
	Const.fill = GridBagConstraints.HORIZONTAL;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 1.0;
	Const.weighty = 0;
	Const.insets = new Insets(5,5,5,5);
	P1.add(P11, Const);

	// SetDefault Button
	defaultButton = new JButton(AppResourceBundle.getString("Button.SetDefault"));
	defaultButton.addActionListener(this);
	defaultButton.addKeyListener(this);

	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.NONE;
	Const.gridwidth = GridBagConstraints.RELATIVE;
	Const.weightx = 0;
	Const.weighty = 0;
	Const.insets = new Insets(0,0,0,0);
	P11.add(defaultButton, Const);

	// Delete Button
	deleteButton = new JButton(AppResourceBundle.getString("Button.Delete"));
	deleteButton.addActionListener(this);
	deleteButton.addKeyListener(this);

	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.NONE;
	Const.gridwidth = GridBagConstraints.RELATIVE;
	Const.weightx = 0;
	Const.weighty = 0;
	Const.insets = new Insets(0,5,0,0);
	P11.add(deleteButton, Const);

	// Add Button
	addButton = new JButton(AppResourceBundle.getString("Button.Add"));
	addButton.addActionListener(this);
	addButton.addKeyListener(this);

	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.NONE;
	Const.gridwidth = GridBagConstraints.RELATIVE;
	Const.weightx = 0;
	Const.weighty = 0;
	Const.insets = new Insets(0,5,0,0);
	P11.add(addButton, Const);

	// Add Close-Button Panel
	P2 = new JPanel(new GridBagLayout());

	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.HORIZONTAL;
	Const.gridwidth = GridBagConstraints.REMAINDER;
	Const.weightx = 1.0;
	Const.weighty = 0;
	Const.insets = new Insets(10, 5, 5, 5);
	getContentPane().add(P2, Const);

	// Help Button
	helpButton = new JButton(AppResourceBundle.getString("Button.Help"));
	helpButton.addKeyListener(this);
	// Help goes to the main help broker at this button's help ID instead of through
	// actionPerformed.
	helpButton.addActionListener(
	    new DisplayHelpFromSource(WitnessPanel.mainHB)
	);
	CSH.setHelpIDString(helpButton, "configPV");
	// Fresh constraints drop the settings left over from the P1 buttons.
	Const = new GridBagConstraints();
	Const.gridwidth = 1;
	Const.fill = GridBagConstraints.NONE;
	Const.anchor = GridBagConstraints.WEST;
	// Help alone takes P2's spare width and sits at the left, pushing Save and Close to the right
	// edge.
	Const.weightx = 1.0;
	Const.weighty = 0.0;
	Const.insets = new Insets(0, 0, 0, 0);
	P2.add(helpButton, Const);

	// Save Button
	saveButton = new JButton(AppResourceBundle.getString("Button.Save"));
	saveButton.addActionListener(this);
	saveButton.addKeyListener(this);

	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.NONE;
	Const.gridwidth = 1;
	Const.weightx = 0;
	Const.weighty = 0;
	Const.insets = new Insets(0,0,0,0);
	P2.add(saveButton, Const);

	// Close Button
	close_button = new JButton(AppResourceBundle.getString("Button.Close"));
	close_button.addActionListener(this);
	close_button.addKeyListener(this);

	Const.anchor = GridBagConstraints.CENTER;
	Const.fill = GridBagConstraints.NONE;
	Const.gridwidth = 1;
	Const.weightx = 0;
	Const.weighty = 0;
	Const.insets = new Insets(0,5,0,0);
	P2.add(close_button, Const);

	// after added all compornents, pack it
	pack();

	// set parent frame location to center origin
	Point p = frame.getLocation();
	Dimension d = frame.getSize();
	// Centre on the frame: e.g. frame at x 100 and width 800 with dialog width 300 gives x = 100 +
	// 250 = 350; a dialog larger than the frame gets a negative offset.
	p.x += (d.width - getSize().width)/2;
	p.y += (d.height - getSize().height)/2;
	// Because the dialog is modal, the show() below returns only once the dialog is disposed.
	setLocation(p);

	// show.
	show();
    }

    void DisplayAdd() {
	// Opens the modal add dialog, which calls AddContent when the user adds an entry; this call
	// returns after that dialog closes.
	PVContAddPanel addPanel = new PVContAddPanel(frame, this);
	addPanel.Display();
    }

    void AddContent(String newCont) throws DuplicateException {
	// Throws DuplicateException and leaves the list unchanged when the text is already present;
	// otherwise the row is appended and shown.
	model.Add(newCont);
    }

    // Has Error
    boolean HasError() {
	return false;
    }

    // Save Page View Contents
    void Save() {
	try {
	    // Hands over the model's own Vector, then persists the property file; an exception from
	    // either step lands in the catch.
	    prop.SetPVContents(model.GetData());
	    prop.Save();
	}
	catch (Exception e) {
	    CAT.error("Save Page view contents", e);
	    JOptionPane.showMessageDialog(
		this,
		DspLanguage.GetMsgString(21),
		AppResourceBundle.getString("Label.Save"),
		JOptionPane.ERROR_MESSAGE);
	    // A failed save closes the dialog; a successful one leaves it open for further edits.
	    dispose();
	    return;
	}
	JOptionPane.showMessageDialog(
	    this,
	    DspLanguage.GetMsgString(71),
	    AppResourceBundle.getString("Label.Save"),
	    JOptionPane.INFORMATION_MESSAGE);
    }

    // Close
    void Close() {
	dispose();
    }

    // Delete Pages
    void Delete() {
	int[] selRows = table.getSelectedRows();

	if (selRows.length == 0) {
	    JOptionPane.showMessageDialog(
		this,
		DspLanguage.GetMsgString(83),
		AppResourceBundle.getString("Label.Delete"),
		JOptionPane.ERROR_MESSAGE
	    );
	    return;
	}

	// The model only edits its list, so the table has to be told afterwards.
	model.Delete(selRows);
	table.tableChanged(new TableModelEvent(model));
    }

    // Set Default
    void Default() {
	// Replaces the list with the property file's defaults; they are not persisted until Save.
	model.SetData(prop.GetDefaultPVContents());
	table.tableChanged(new TableModelEvent(model));
    }

    // Table Model
    static class PVDataModel extends AbstractTableModel {
	/**
	 * Back-reference used by Add to refresh the window's table and by sort to create the inner
	 * comparator.
	 */
	PVCondWindow outer;
	Vector list;
	String columnName;

	PVDataModel(PVCondWindow win, Vector vec) {
	    outer = win;
	    columnName = AppResourceBundle.getString("Label.Contents");
	    list = vec;
	}

	/**
	 * Linear scan with String.equals, so the check is case-sensitive and "a " differs from "a".
	 */
	void Add(String newCont) throws DuplicateException {
	    for (Enumeration enu = list.elements();enu.hasMoreElements();) {
		if (((String)enu.nextElement()).equals(newCont)) {
		    throw new DuplicateException(newCont);
		}
	    }
	    list.add(newCont);
	    // Add refreshes the table itself, whereas for Delete and SetData the calling window method
	    // does it.
	    outer.table.tableChanged(new TableModelEvent(outer.model));
	}

	void Delete(int[] selRows) {
	    // Indices are removed from last to first so the ones still pending stay valid: for rows 1,
	    // 2 and 3, removing 1 first would shift the later rows down and the loop would hit the
	    // wrong entries.
	    for (int i = selRows.length -1;i > -1;i--) {
		list.remove(selRows[i]);
	    }
	}

	public Vector GetData() {
	    // Returns the live Vector, not a copy, so later edits change what the caller holds.
	    return list;
	}

	void SetData(Vector newList) {
	    // Swaps the whole list; Add, Delete and sort then work on the new Vector.
	    list = newList;
	}

	public void sort(boolean sort_asc) {
	    // ContComparator is an inner class, so it must be created through the enclosing window
	    // instance.
	    Collections.sort(list, outer.new ContComparator(sort_asc));
	}

	// Get Column Count
	public int getColumnCount() { return 1; }

	// Get Row Count
	public int getRowCount() { return list.size(); }

	// Get Value
	public Object getValueAt(int row, int col) {
	    // col is not consulted because there is only one column.
	    return list.elementAt(row);
	}

	// Get Column Name
	public String getColumnName(int index) { return columnName; }
    }

    // ActionListener
    public void actionPerformed(ActionEvent evt) {

	// Add-Button
	if (evt.getSource() == addButton) {
	    // Each button maps to one action and returns; help is not handled here because it has its
	    // own listener.
	    DisplayAdd();
	    return;
	}

	// Delete-Button
	if (evt.getSource() == deleteButton) {
	    Delete();
	    return;
	}

	// Default-Button
	if (evt.getSource() == defaultButton) {
	    Default();
	    return;
	}

	// Save-Button
	if (evt.getSource() == saveButton) {
	    Save();
	    return;
	}

	// Close-Button
	if (evt.getSource() == close_button) {
	    Close();
	    return;
	}
    }

    // KeyListener, unused
    public void keyPressed(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}

    // KeyListener
    public void keyReleased(KeyEvent e) {
	// Ignore key other than return key
	if (e.getKeyCode() != KeyEvent.VK_ENTER) {
	    // Any other key is dropped, so each button reacts to Enter the same way as to a click.
	    return;
	}

	// Add-Button
	if (e.getSource() == addButton) {
	    DisplayAdd();
	    return;
	}

	// Delete-Button
	if (e.getSource() == deleteButton) {
	    Delete();
	    return;
	}

	// Default-Button
	if (e.getSource() == defaultButton) {
	    Default();
	    return;
	}

	// Save-Button
	if (e.getSource() == saveButton) {
	    Save();
	    return;
	}

	// Close-Button
	if (e.getSource() == close_button) {
	    Close();
	    return;
	}

	// Help-Button
	if (e.getSource() == helpButton) {
	    // doClick fires the help button's own listener, reusing the help display wired up in
	    // Display().
	    helpButton.doClick();
	    return;
	}
    }

    public void processEvent(AWTEvent e) {
	// Event.WINDOW_DESTROY has the same id as WindowEvent.WINDOW_CLOSING, so the close box
	// disposes the dialog; the event still goes on to the superclass.
	if (e.getID() == Event.WINDOW_DESTROY) {
	    dispose();
	}
	super.processEvent(e);
    }

    /**
     * TableModel sort class. use java.util.Collections
     */
    static class ColumnListener extends MouseAdapter {
	PVCondWindow outer;
	JTable table;
	PVDataModel model;
	/**
	 * Starts false, so the first header click sorts ascending and each later click flips the
	 * direction.
	 */
	boolean sortAsc;

	ColumnListener(PVCondWindow win, JTable t) {
	    outer = win;
	    table = t;
	    // The model is read from the table here, so the listener must be created after setModel.
	    model = (PVDataModel)t.getModel();
	}

	public void mouseClicked(MouseEvent e) {
	    sortAsc = !sortAsc;

	    model.sort(sortAsc);
	    // Inform ModelDataEvent
	    table.tableChanged(new TableModelEvent(model));
	}
    }

    /**
     * Compornent Sort
     *<br> Implements Sort contents name
     */
    public class ContComparator implements Comparator {
	boolean sortAsc;

	// Sort Control by Constructor
	public ContComparator(boolean sort_asc) { sortAsc = sort_asc; }

	// Do Sort Here. Return(-1:(<))
	public int compare(Object o1, Object o2) {
	    String s1 = (String)o1;
	    String s2 = (String)o2;
	    int result = 0;

	    // Natural String order by UTF-16 code unit, so uppercase letters sort before lowercase
	    // ones.
	    result = s1.compareTo(s2);

	    if (!sortAsc) {
		// Negation reverses the order: "a" against "b" gives -1 ascending and 1 descending.
		result = -result;
	    }

	    return result;
	}

	// Compare instance by Ascending or Decending
	public boolean equals(Object obj) {
	    // Two comparators count as equal when they sort in the same direction.
	    if (obj instanceof ContComparator) {
		ContComparator comp = (ContComparator)obj;

		if (comp.sortAsc == sortAsc) {
		    return true;
		}
		return false;
	    }
	    else {
		return false;
	    }
	}
    }
}
