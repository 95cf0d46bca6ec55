/*
 * Displays the analysis like its parent and then turns off the table's column auto-resizing.
 * Columns therefore keep their own widths, and the table can grow wider than its viewport instead
 * of squeezing to fit.
 */
package witness.awt.view;

import javax.swing.JTable;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.exception.DataNotFoundException;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

public class AccessHistoryView extends AnalysisView
  implements AnalysisViewIF

{

  public AccessHistoryView()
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

    super.Display(prop, auth, domain, acslog, rlist);

    Body.GetView().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  }

}
