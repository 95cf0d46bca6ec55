/*
 * Wraps a vector of rows in a SheetModel and a SheetView and wires the model's listeners onto the
 * view. The header gets the sort-on-click and cursor-motion listeners, and the body gets the
 * right-click copy popup. SetData swaps the rows in the model.
 */
package witness;

import java.awt.Cursor;
import java.util.Vector;

import witness.awt.util.AwtToolkit;

public
class Sheet extends AnalysisContainer
{
    private SheetView View;
    private SheetModel Model;

    public
    Sheet(final Vector data)
    {
	this.Model = new SheetModel(data);
	this.View  = new SheetView(this.Model);

	this.View.getTableHeader().addMouseListener
	    (this.Model.GetHeaderColumnListener(this.View));
	
	this.View.addMouseListener
	    (this.Model.GetBodyColumnListener(this.View));

	this.View.getTableHeader().addMouseMotionListener
	    (this.Model.getMotionListener(this.View));
	
	// This sets the hand cursor over the table body. The header cursor is switched separately by
	// the motion listener.
	this.View.setCursor
	    (Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	
	AwtToolkit.SetAttributesForJTable(this.View);
    }

    public
    void SetData(final Vector data)
    {
	this.Model.SetData(data);
    }

    public
    SheetView GetView() { return this.View; }

    public
    SheetModel GetModel() { return this.Model; }
}
