/*
 * Table model over a Vector of RowData rows, where each cell is the FactorIF at that position in a
 * row's factor array. Column count and headers come from the first row. Three nested listeners
 * share the model's Data vector. A header click sorts Data in place with FactorComparator and
 * renumbers the RowNumber cells. A right click on the body opens a popup that copies a cell's text
 * to the system clipboard. Mouse motion over the header switches the cursor, using the same column
 * rule as the sort.
 */
package witness;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

import witness.analysis.factor.FactorComparator;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.util.AppResourceBundle;

public
class SheetModel extends AbstractTableModel
{
    private static final Logger CAT = Logger.getLogger(SheetModel.class);

    //--------------------
    // Fields
    //--------------------
    private Vector Data;

    //--------------------
    // Constructor
    //--------------------
    public
    SheetModel(final Vector data)
    {
	// Keeps the caller's vector itself, so sorting in the header listener also reorders the
	// caller's list.
	this.Data = data;
    }

    void
    SetData(final Vector data)
    {
	// Only replaces the reference; no TableModelEvent is fired here.
	this.Data = data;
    }

    public
    int getColumnCount()
    {
	// A null vector gives zero columns. A non-null but empty vector makes firstElement throw
	// NoSuchElementException.
	if(Data == null) return 0;
	else return ((RowData)Data.firstElement()).GetColumnCount();
    }

    public
    int getRowCount()
    {
	if(Data == null) return 0;
	else return Data.size();
    }

    public
    Object getValueAt(final int row, final int col)
    {
	FactorIF factors[] = ((RowData)Data.elementAt(row)).GetFactors();

	// A column past the end of a row's factor array, or a null factor, gives null, so a shorter
	// row shows blanks.
	if(factors != null
	   && factors.length > col
	   && factors[col] != null)
	    return factors[col].GetValue();
	else
	    return null;
    }

    public
    String getColumnName(final int col)
    {
	FactorIF factors[];

	// Headers always come from the first row's factors.
	factors = ((RowData)Data.firstElement()).GetFactors();

	if(factors != null
	   && factors.length > col
	   && factors[col] != null)
	    return factors[col].GetHeaderValue();
	else
	    return null;
    }

    public
    Object GetRow(final int row)
    {
	if(Data == null) return null;
 	return Data.elementAt(row);
    }

    public
    FactorIF GetFactor(final int row, final int column)
    {
 	// No bounds check is done, so an out-of-range column throws ArrayIndexOutOfBoundsException.
 	FactorIF factors[] = ((RowData)Data.elementAt(row)).GetFactors();
	return factors[column];
    }

/* -------------------------------------------------------------------------
 * ヘッダ部のマウスリスナ
 * ------------------------------------------------------------------------- */
    static
    class HeaderColumnListener extends MouseAdapter
    {
	final SheetModel owner;

	//--------------------
	// Fields
	//--------------------
	SheetView View;
	/**
	 * Model index of the last sorted column, starting at 0. SortAsc starts false.
	 */
	int	  SortCol;
	boolean   SortAsc;

	//--------------------
	// constructor
	//--------------------
	HeaderColumnListener(final SheetModel owner, final SheetView view)
	{
	    this.owner = owner;
	    SortCol = 0;
	    View = view;
	}

	//--------------------
	// public methods
	//--------------------
	public
	void mousePressed(final MouseEvent e)
	{
	    super.mousePressed(e);
	}

	/**
	 * Maps the click x to a visible column and then to its model index, so reordered columns still
	 * sort the right data. Clicking the same column again flips the direction, while a new column
	 * keeps the current direction. For example, clicking column 3 twice sorts it one way and then
	 * the other. An x outside any column gives index -1, and the resulting exception is swallowed.
	 */
	public
	void mouseReleased(final MouseEvent e)
	{
	    try{
		TableColumnModel column_model = View.getColumnModel();
		int visible_index = column_model.getColumnIndexAtX(e.getX());
		int model_index = column_model.getColumn(visible_index).getModelIndex();

		// Model column 0 never sorts, and the motion listener shows the default cursor there.
		if(model_index < 1) return;

		if(SwingUtilities.isLeftMouseButton(e)){
		    if(SortCol == model_index){
			SortAsc = !SortAsc;
		    }else{
			SortCol = model_index;
		    }
		    Collections.sort(owner.Data, new FactorComparator(SortCol, SortAsc));
		    // Row numbers are reassigned after the sort so they read 1..n in the new order.
		    owner.Renum();
		    // A whole-table event makes the view reread every row.
		    View.tableChanged(new TableModelEvent(View.getModel()));
		}
		super.mouseReleased(e);
	    }catch(Exception ee){}
	}
    }

    HeaderColumnListener
    GetHeaderColumnListener(final SheetView view)
    {
	return new HeaderColumnListener(this, view);
    }

    /* ---------------------------------------------------------------------
     * ボディ部のマウスリスナ
     * --------------------------------------------------------------------- */
    static
    class BodyColumnListener extends MouseAdapter
    {
	final SheetModel owner;

	//--------------------
	// Fields
	//--------------------
	SheetView View;
	JPopupMenu popup;
	PopupActionListner popupActionListner;

	//--------------------
	// constructor
	//--------------------
	BodyColumnListener(final SheetModel owner, final SheetView view)
	{
	    this.owner = owner;
	    View = view;
	    popup = new JPopupMenu();
	    // One listener instance is shared by the popup item. It holds the right click that last
	    // opened the popup.
	    popupActionListner = new PopupActionListner(View);

	    final JMenuItem item = new JMenuItem(AppResourceBundle.getString("Label.CopyCB"));
	    item.addActionListener(popupActionListner);
	    popup.add(item);
	}

	//--------------------
	// Public Method
	//--------------------
	public
	void mousePressed(final MouseEvent e)
	{
	    super.mousePressed(e);
	}

	public
	void mouseReleased(final MouseEvent e)
	{
	    if (SwingUtilities.isRightMouseButton(e)) {
		// The event is stored before the popup is shown, so the menu action can locate the clicked
		// cell.
		popupActionListner.SetMouseEvent(e);
		popup.show(e.getComponent(), e.getX(), e.getY());
	    }
	    super.mouseReleased(e);
	}

	/* -----------------------------------------------------------------
	 * ボディ部でのマウス右クリック押下後のポップアップメニュのイベント処理
	 * ----------------------------------------------------------------- */
	class PopupActionListner implements ActionListener, ClipboardOwner
	{
	    SheetView View;
	    MouseEvent mouseEvent;
	    Clipboard clp;

	    //--------------------
	    // Constructor
	    //--------------------
	    PopupActionListner(final SheetView view)
	    {
		View = view;
		this.clp = View.getToolkit().getSystemClipboard();
	    }

	    /* ------------------------------
	     * イベントリスナ
	     * ------------------------------ */
	    public
	    void actionPerformed(final ActionEvent e)
	    {
		TableColumnModel column_model = View.getColumnModel();
		// The row comes from y / row height, so y=45 with a row height of 16 gives row 2. The cell
		// value is copied as its text, so a bar chart cell gives its AccessProportion.
		// JTable.getValueAt takes view indexes, so the column under the mouse is used as it is.
		int visible_index = column_model.getColumnIndexAtX(mouseEvent.getX());

		CAT.debug("Value="
			  + View.getValueAt((mouseEvent.getY() / View.getRowHeight())
					    ,visible_index));

		// クリップボード書き込み
		this.clp.setContents
		    (new StringSelection(String.valueOf(View.getValueAt((mouseEvent.getY() / View.getRowHeight())
								 ,visible_index)))
		     ,this);
	    }

	    /* ------------------------------
	     * メンバセット
	     * ------------------------------ */
	    void SetMouseEvent(final MouseEvent e)
	    {
		mouseEvent = e;
	    }

	    /* ------------------------------
	     * interface clipboard owneの実装
	     * ------------------------------ */
	    public
	    void lostOwnership(final Clipboard clipboard
			       ,final Transferable contents)
	    {
	    }
	}
    }

    BodyColumnListener GetBodyColumnListener(final SheetView View)
    {
	return new BodyColumnListener(this, View);
    }

    /* ---------------------------------------------------------------------
     * マウス動作のためのリスナ
     * --------------------------------------------------------------------- */
    static
    class MotionListener extends MouseMotionAdapter
    {
	final SheetModel owner;

	//--------------------
	// Fields
	//--------------------
	SheetView View;
	/**
	 * The cursor is set on the table header, not on the table itself.
	 */
	Container container;

	//--------------------
	// constructor
	//--------------------
	MotionListener(final SheetModel owner, final SheetView view)
	{
	    this.owner = owner;
	    View = view;
	    container = View.getTableHeader();
	}

	public
	void mouseMoved(final MouseEvent e)
	{
	    try{
		TableColumnModel column_model = View.getColumnModel();
		int visible_index = column_model.getColumnIndexAtX(e.getX());
		int model_index = column_model.getColumn(visible_index).getModelIndex();

		if(model_index < 1){
		    container.setCursor(Cursor.getDefaultCursor());
		}else{
		    container.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	    }catch(Exception ee){}
	}
    }

    MotionListener
    getMotionListener(final SheetView view)
    {
	return new MotionListener(this, view);
    }

    //--------------------
    // Methods
    //--------------------
    private void
    Renum()
    {
	// Walks the rows in their current order and gives each RowNumber in column 0 the next number.
	// Rows with another type there are skipped without using up a number. For example, rows A
	// (RowNumber), B (other), C (RowNumber) give A=1 and C=2.
	int cnt = 1;
	Enumeration en = Data.elements();

	while(en.hasMoreElements()){
	    Object factors[] = ((RowData)en.nextElement()).GetFactors();
	    if(factors[0] instanceof RowNumber) ((RowNumber)factors[0]).SetValue(cnt++);
	}
    }

    /**
     * Returns the live vector, which the header listener sorts in place.
     */
    public
    Vector GetData(){ return Data; }
}
