/*
 * Builds the header panel shown above an analysis table. Update clears the panel and adds a title
 * row with the version, the title and the current time. Except for PV-count and request-count
 * analyses, it also adds a file row and a two-row summary table. The file row lists the log file
 * paths and a coloured label for the format. The summary table has a load-condition row and an
 * analysis-result row, held in a new AnalysisHeaderSummaryModel that GetSummaryTableModel hands
 * out. Field Prop supplies the record limit, and formatBG maps a log format to its label colour.
 */
package witness.awt.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.PVCountList;
import witness.analysis.ReqCountList;
import witness.analysis.factor.AccessDateTime;
import witness.awt.util.AwtToolkit;
import witness.i18n.DspLanguage;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class AnalysisHeader extends JPanel
{
  final private static Logger   CAT = Logger.getLogger(AnalysisHeader.class);

  /** Witness version */
  String  Version;

  PropertyFile  Prop;
  AnalysisHeaderSummaryModel  model;

  /**
   * Raw Hashtable keyed by the value of GetFormat, so each lookup is cast to Color.
   */
  Hashtable     formatBG = Convenience.GetFormatBackGroundColorTable();

  /**
   * Only reads the version text and sets the layout; the panel stays empty until Update runs.
   */
  public AnalysisHeader(PropertyFile prop)
  {
    super();

    Version = AppResourceBundle.getString("Witness.Version");

    Prop = prop;
    setLayout(new GridBagLayout());

  }

  /**
   * Returns the model from the latest Update that drew a summary. It is null before any such call,
   * and calls for PV-count or request-count analyses leave it unchanged.
   */
  public AnalysisHeaderSummaryModel GetSummaryTableModel()
  {
    return model;
  }

  /**
   * Rebuilds the panel from scratch on every call and replaces model, so callers must fetch
   * GetSummaryTableModel again afterwards. acslog is checked for null around the file paths and
   * the load period. The summary uses it whenever a record number is positive.
   */
  public void Update(
    AccessLogIF acslog,
    long rec_count,
    long low_recno,
    long high_recno,
    String title,
    AnalysisModelIF analysisModel
  )
  {

    // Clears the previous content so that repeated calls do not stack copies of the header.
    removeAll();
    GridBagConstraints c;
    {
      JPanel P_title = new JPanel();
      c = new GridBagConstraints();
      c.anchor = GridBagConstraints.CENTER;
      c.fill = GridBagConstraints.HORIZONTAL;
      // REMAINDER gives each top-level panel a row of its own.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.insets = new Insets(5, 0, 0, 0);
      P_title.setLayout(new GridBagLayout());
      add(P_title, c);
      {
        JLabel L_version = new JLabel(Version);
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        c.gridx = 0;
        c.insets = new Insets(0, 0, 0, 0);
        P_title.add(L_version, c);

        JLabel L_title = new JLabel(title);
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
        // Only the title has horizontal weight, so it takes the spare width, which pushes the
        // version to the left and the time to the right.
        c.weightx = 1.0;
        c.weighty = 0;
        c.gridx = 1;
        c.insets = new Insets(0, 0, 0, 0);
        P_title.add(L_title, c);

        // Shows the time of this Update call, formatted for the display locale.
        JLabel L_loadtime =
          new JLabel(
            Convenience.GetFormattedCurrentDateTime(
              DspLanguage.GetLocale()
            )
          );
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        c.gridx = 2;
        c.insets = new Insets(0, 0, 0, 0);
        P_title.add(L_loadtime, c);
      }

    }

    // For PV-count and request-count analyses, the header ends after the title row.
    if (
      !(
        PVCountList.AnalysisName.equals(analysisModel.GetAnalysisName())
          || ReqCountList.AnalysisName.equals(analysisModel.GetAnalysisName())
      )
    )
    {
      JPanel P_file = new JPanel();
      P_file.setLayout(new GridBagLayout());
      {
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(10, 0, 0, 0);
        add(P_file, c);

        JLabel L_filename =
          new JLabel(AppResourceBundle.getString("Menubar.File"));
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        c.gridx = 0;
        c.insets = new Insets(0, 0, 0, 0);
        P_file.add(L_filename, c);

        // Without a log, the file row holds only its label.
        if (acslog != null)
        {
          Vector cols = new java.util.Vector();
          // One column with an empty name; the header row is suppressed by the scroll pane below.
          cols.addElement(new String(""));
  
          Vector path = new Vector();
          AccessLogProperty[] acsProps =
            acslog.GetAccessLogProperties();
          for (int i = 0; i < acsProps.length; i++)
          {
            String cpath = acsProps[i].GetCompletePath();
            // With several files each path gets a position suffix, so the second of three reads
            // "path   [2/3]". A single file gets no suffix.
            if (acsProps.length > 1)
              cpath =
                cpath
                  + "   [" + Integer.toString(i +1) + "/" + acsProps.length + "]";
  
            Vector rowdt = new Vector();
            rowdt.addElement(cpath);
  
            path.addElement(rowdt);
          }
  
          JTable T_path = new JTable(path, cols);
          T_path.setRowSelectionAllowed(false);
          // ヘッダを移動禁止にする。
          T_path.getTableHeader().setReorderingAllowed(false);
  
          c = new GridBagConstraints();
          c.anchor = GridBagConstraints.CENTER;
          c.fill = GridBagConstraints.HORIZONTAL;
          c.weightx = 1.0;
          c.weighty = 0.0;
          c.gridx = 1;
          c.insets = new Insets(0, 5, 0, 0);
  
          // 列ヘッダは表示しない。
          JScrollPane S_path = new JScrollPane(T_path)
          {
            // JTable installs its header through this method when it is placed in a scroll pane,
            // so the empty override keeps the header from appearing.
            public void setColumnHeaderView(Component view)
            {
  
            }
          };
          // The viewport is one row tall, so only the first path is visible and any further paths
          // have to be scrolled to.
          S_path.getViewport().setPreferredSize(
            new java.awt.Dimension(
              T_path.getPreferredSize().width,
              T_path.getRowHeight()
            )
          );
          P_file.add(S_path, c);
  
          JPanel P_format = new JPanel();
          // The colour and the format label both come from the first file's format only.
          P_format.setBackground(
            (Color) formatBG.get(acsProps[0].GetFormat())
          );
  
          c = new GridBagConstraints();
          c.anchor = GridBagConstraints.CENTER;
          c.fill = GridBagConstraints.NONE;
          c.weightx = 0.0;
          c.weighty = 0.0;
          c.gridx = 2;
          c.insets = new Insets(0, 5, 0, 0);
          P_file.add(P_format, c);
  
          JLabel L_format =
            new JLabel(
              AppResourceBundle.getString(
                "Label."
                  + acsProps[0].GetFormat()
                  + ".Format"
              )
            );
          P_format.add(L_format);
  
        }

      }

      JPanel P_summ = new JPanel();
      P_summ.setLayout(new GridBagLayout());
      {
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(2, 0, 0, 0);
        add(P_summ, c);

        // These keys are prefixes for the alignment and width resource entries. The header text
        // itself comes from the model's own column names.
        String[] columnNames =
          {
            "AnalysisHeader.Title",
            "AnalysisHeader.Period",
            "AnalysisHeader.Count" };

        // Row 0 holds the load conditions and row 1 the analysis result, which the cell renderer
        // colours differently.
        int rows = 2;
        int columns = columnNames.length;
        int bdrec = 0;

        model =
          new AnalysisHeaderSummaryModel(rows, columns);

        JTable T_conditions = new JTable();
        T_conditions.setModel(model);

        for (int i = 0; i < columnNames.length; i++)
        {
          model.SetColumnAlignment(
            i,
            AwtToolkit.ConvAlignment(
              AppResourceBundle.getString(
                columnNames[i] + ".Alignment"
              )
            )
          );

          AnalysisHeaderColumnCellRenderer cr =
            new AnalysisHeaderColumnCellRenderer(model, columnNames);

          TableColumn tc = T_conditions.getColumnModel().getColumn(i);

          // Integer.parseInt throws NumberFormatException if the resource entry is not a number.
          tc.setPreferredWidth(
            Integer.parseInt(
              AppResourceBundle.getString(
                columnNames[i] + ".ColumnWidth"
              )
            )
          );
          tc.setMinWidth(
            Integer.parseInt(
              AppResourceBundle.getString(
                columnNames[i] + ".ColumnMinWidth"
              )
            )
          );

          int maxwidth =
            Integer.parseInt(
              AppResourceBundle.getString(
                columnNames[i] + ".ColumnMaxWidth"
              )
            );
          // A maximum of 0 means no cap, and the column stays resizable. Any other value caps the
          // width and fixes the column.
          if (maxwidth == 0)
            tc.setResizable(true);

          else
          {
            tc.setMaxWidth(maxwidth);
            tc.setResizable(false);
          }

          tc.setCellRenderer(cr);

        }

        JScrollPane S_sp = new JScrollPane(T_conditions);
        // The height fits the rows plus one more for the header. For example, a row height of 16
        // and a margin of 1 give 17 × 3 = 51 pixels.
        S_sp.setPreferredSize(
          new Dimension(
            T_conditions.getPreferredSize().width,
            (
              T_conditions.getRowHeight()
                + T_conditions.getRowMargin()) * (rows + 1
          )
        )
        );
        // Making the maximum and minimum equal to the preferred size stops GridBagLayout from
        // stretching or squeezing the table.
        S_sp.setMaximumSize(S_sp.getPreferredSize());
        S_sp.setMinimumSize(S_sp.getPreferredSize());

        S_sp.setVerticalScrollBarPolicy(
          JScrollPane.VERTICAL_SCROLLBAR_NEVER
        );

        T_conditions.setRowSelectionAllowed(false);
        T_conditions.setColumnSelectionAllowed(false);
        T_conditions.getTableHeader().setReorderingAllowed(false);

        AwtToolkit.SetAttributesForJTable(T_conditions);

        c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.weighty = 0.0;
        P_summ.add(S_sp, c);

        model.setValueAt(
          AppResourceBundle.getString("Label.LoadCondition"),
          bdrec,
          0
        );

        String aperiod;
        // If both dates are null the period reads "None". If only one is null, that side reads
        // "None" while the other is formatted.
        if (Prop != null && acslog != null)
        {

          String begin_period = acslog.GetLogBeginDate();

          String end_period = acslog.GetLogEndDate();

          if (begin_period == null && end_period == null)
            aperiod = AppResourceBundle.getString("Label.None");

          else
          {
            if (begin_period == null)
              begin_period = AppResourceBundle.getString("Label.None");
            else
              begin_period =
                Convenience.ConvDateFm1(
                  begin_period,
                  DspLanguage.GetLocale()
                );

            if (end_period == null)
              end_period = AppResourceBundle.getString("Label.None");
            else
              end_period =
                Convenience.ConvDateFm1(
                  end_period,
                  DspLanguage.GetLocale()
                );

            // The comparison uses the formatted strings, so a begin and end on the same day show a
            // single date.
            if (begin_period.equals(end_period))
              aperiod = begin_period;
            else
              aperiod = begin_period + " --- " + end_period;

          }
        }
        else
          aperiod = AppResourceBundle.getString("Label.None");

        model.setValueAt(aperiod, bdrec, 1);

        // A maximum of 0 records means no limit and is shown as "None".
        int maxrec = 0;
        if (Prop != null)
        {
          maxrec = Prop.GetLoadMaxRecords();

          if (maxrec == 0)
            model.setValueAt(
              AppResourceBundle.getString("Label.None"),
              bdrec,
              2
            );
          else

            model.setValueAt(Integer.toString(maxrec), bdrec, 2);

        }
        else

          model.setValueAt(
            AppResourceBundle.getString("Label.None"),
            bdrec,
            2
          );

        bdrec++;

        model.setValueAt(
          AppResourceBundle.getString("Label.AnalysisResult"),
          bdrec,
          0
        );

        String begin_period;
        String begin_date = "";
        // A record number of 0 or less means no bound on that side and is shown as eight spaces.
        // Otherwise Jump moves to that record, and its AccessDateTime factor supplies the raw
        // date.
        if (low_recno > 0)
        {
          AccessDateTime adt =
            (AccessDateTime) acslog.Jump(low_recno).GetFactor(
              "AccessDateTime"
            );

          begin_date = adt.GetAccessDate();
          begin_period =
            Convenience.ConvDateFm1(
              begin_date,
              DspLanguage.GetLocale()
            );
        }
        else
          begin_period = "        ";

        String end_period;
        String end_date = "";
        if (high_recno > 0)
        {

          AccessDateTime adt =
            (AccessDateTime) acslog.Jump(high_recno).GetFactor(
              "AccessDateTime"
            );

          end_date = adt.GetAccessDate();
          end_period =
            Convenience.ConvDateFm1(
              end_date,
              DspLanguage.GetLocale()
            );
        }
        else
          end_period = "        ";

        // The swap compares the raw YYYYMMDD dates, so the earlier date ends up first in every
        // locale. A missing end compares as empty, so its blank placeholder moves to the front.
        if (begin_date.compareTo(end_date) > 0)
        {
          String wk;
          wk = begin_period;
          begin_period = end_period;
          end_period = wk;
        }

        // If both ends are the eight-space blank, the cell shows a single blank rather than a
        // range.
        if (begin_period.equals(end_period))
          model.setValueAt(begin_period, bdrec, 1);
        else
          model.setValueAt(
            begin_period + " --- " + end_period,
            bdrec,
            1
          );

        // PV analyses get a suffix on the count, so 120 is shown as "120 PV".
        if (AnalysisModelFactory.IsPVAnalisys(analysisModel))
          model.setValueAt(
            String.valueOf(rec_count) + " PV",
            bdrec,
            2
          );

        else
          model.setValueAt(String.valueOf(rec_count), bdrec, 2);

      }

    }

  }

}
