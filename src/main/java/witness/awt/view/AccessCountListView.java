/*
 * Extends the bar-chart analysis display so that one table row can be selected and its access log
 * pushed to the menu bar. After Display, releasing the mouse on the table or its header reads the
 * selected row's log. It then repaints the menu bar with it and hands it to the menu bar's parent;
 * with no row selected, null is passed instead.
 */
package witness.awt.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.Sheet;
import witness.analysis.factor.RowData;
import witness.awt.WitnessMenuBar.WitnessMenuBar;
import witness.exception.DataNotFoundException;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

public abstract class AccessCountListView extends BarChartAnalysisView

{
  final private static Logger  CAT = Logger.getLogger(AccessCountListView.class);

  public AccessCountListView()
  {
    super();
  }

  public void Display(
    PropertyFile prop,
    AdmFile auth,
    DomainDictionary domain,
    AccessLogIF acslog,
    long[] rlist
  )

    throws DataNotFoundException
  {

    // Runs first so that Body's table exists before the listeners are attached. Each call to
    // Display adds one more listener to the header and one to the table.
    super.Display(prop, auth, domain, acslog, rlist);

    Body.GetView().getTableHeader().addMouseListener(
      new AccessCountMouseListener(this, GetMenuBar(), Body)
    );

    Body.GetView().addMouseListener(
      new AccessCountMouseListener(this, GetMenuBar(), Body)
    );

    // With single selection, getSelectedRow names the one row whose log is passed on.
    Body.GetView().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  static class AccessCountMouseListener extends MouseAdapter
  {
    WitnessMenuBar        menuBar;

    Sheet                 body;

    final AccessCountListView  owner;

    AccessCountMouseListener(
      AccessCountListView accListView,
      WitnessMenuBar aMenuBar,

      Sheet aBody
    )
    {
      super();
      owner = accListView;
      menuBar = aMenuBar;

      body = aBody;
    }

    public void mouseReleased(MouseEvent e)
    {
      // This is -1 when nothing is selected, which leaves acslog null.
      int row = body.GetView().getSelectedRow();

      AccessLogIF acslog = null;
      if (row >= 0)
        acslog = ((RowData) body.GetModel().GetRow(row)).GetAccessLog();

      // The menu bar is repainted before the parent receives the same log, so both always get the
      // same value, null included.
      menuBar.Repaint(acslog);

      menuBar.GetParent().SetAccessLog(acslog);

      super.mouseClicked(e);
    }

  }

}
