/*
 * Builds a small analysis table from RowData rows of three factors (row number, URL stem and
 * access count), then drives it with synthetic mouse events as Swing would deliver them. Sheet
 * sizes and lays out the view before any click, because Click aims through getCellRect, which
 * needs real column widths. The static block fixes the locale, so text read from the cells does
 * not depend on the machine.
 */
package witness;

import static org.junit.Assert.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.Rectangle;
import java.util.Vector;

import org.junit.Test;

import witness.analysis.factor.AccessCount;
import witness.analysis.factor.AccessProportion;
import witness.analysis.factor.BarChart;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.HttpStem;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;

/** The analysis table: header click sorts, the cell popup copies, as the user does them. */
public class SheetModelTest {

	static {
		TestSupport.Use(java.util.Locale.US);
	}

	static Sheet Sheet(String[] stems, int[] counts) {
		Vector rows = new Vector();
		for (int i = 0; i < stems.length; i++) {
			RowData row = new RowData();
			row.SetFactors(new FactorIF[] {new RowNumber(i + 1), new HttpStem(stems[i]), new AccessCount(Integer.valueOf(counts[i]))});
			rows.add(row);
		}
		Sheet sheet = new Sheet(rows);
		sheet.GetView().setSize(300, 100);
		sheet.GetView().doLayout();
		return sheet;
	}

	/**
	 * The event lands 2 pixels inside the cell's top-left corner, so the point stays off the
	 * border. The modifier mask follows the button: left for sorting, right for the popup.
	 */
	static MouseEvent Click(SheetView view, int row, int col, int button) {
		Rectangle cell = view.getCellRect(row, col, true);
		return new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0,
			button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK,
			cell.x + 2, cell.y + 2, 1, false, button);
	}

	@Test
	public void HeaderClickSortsAndRenumbers() {
		Sheet sheet = Sheet(new String[] {"/a", "/b", "/c"}, new int[] {3, 1, 2});
		SheetModel.HeaderColumnListener header = sheet.GetModel().GetHeaderColumnListener(sheet.GetView());
		// A left click on the count column's header sorts it descending. Counts 3, 1, 2 give the
		// stems /a /c /b, and the row numbers are rewritten, so the last row shows 3.
		header.mouseReleased(Click(sheet.GetView(), 0, 2, MouseEvent.BUTTON1));
		assertEquals("/a /c /b", sheet.GetModel().getValueAt(0, 1) + " " + sheet.GetModel().getValueAt(1, 1) + " " + sheet.GetModel().getValueAt(2, 1));
		assertEquals("3", sheet.GetModel().getValueAt(2, 0));
		// A second click on the same header reverses the order and puts the count of 1 first.
		header.mouseReleased(Click(sheet.GetView(), 0, 2, MouseEvent.BUTTON1));
		assertEquals("/b", sheet.GetModel().getValueAt(0, 1));
	}

	@Test
	public void PopupCopiesTheCellUnderTheMouseAfterAColumnMove() throws Exception {
		Sheet sheet = Sheet(new String[] {"/a", "/b"}, new int[] {3, 1});
		SheetView view = sheet.GetView();
		// This moves the count column to view position 1. The test expects the count, not the
		// stem, so the copy must map view column 1 back to model column 2.
		view.moveColumn(2, 1);
		SheetModel.BodyColumnListener body = sheet.GetModel().GetBodyColumnListener(view);
		// Row 1 holds /b with a count of 1, hence the expected "1".
		body.popupActionListner.SetMouseEvent(Click(view, 1, 1, MouseEvent.BUTTON3));
		body.popupActionListner.actionPerformed(null);
		assertEquals("1", view.getToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// A column past a row's factors is an empty cell.
		assertNull(sheet.GetModel().getValueAt(0, 3));
		// A bar chart cell holds the AccessProportion it is drawn from; its text is copied.
		AccessProportion share = new AccessProportion();
		share.SetValue(Float.valueOf(0.5f));
		BarChart bar = new BarChart();
		bar.SetValue(share);
		((RowData) sheet.GetModel().GetRow(1)).GetFactors()[2] = bar;
		body.popupActionListner.actionPerformed(null);
		// A share of 0.5 is expected to be copied as two decimals.
		assertEquals("0.50", view.getToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
}
