/*
 * Builds and shows the dialog that collects one analysis date for a daily report and starts the
 * report when the Go button fires. Display lays out a report-definition cell, a date picker and an
 * e-mail cell in one row. It then adds the method, log file, output file and button sections from
 * the base class, sizes the window and centers it horizontally over the parent frame. The picked
 * day is returned as both the begin and the end of the range. IsError rejects an empty date before
 * deferring to the base checks.
 */
package witness.awt.report;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.awt.util.EnterYYYYMMDDPanel;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.report.DailyReport;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 * Control panel for Daily Report.
 *
 * @see witness.awt.report.GenericReportPanel
 */
public class DailyReportPanel extends GenericReportPanel {
	private final static Logger CAT =  Logger.getLogger(DailyReportPanel.class.getName());

    /**
     * Constructs a Daily Report control panel.
     *
     * @param a_parent <code>JFrame</code> of the parent window
     * @param a_prop Property file
     * @param a_auth Authentication file
     * @param a_domain Domain dictionary
     */
    public DailyReportPanel(JFrame a_parent, PropertyFile a_prop, AdmFile a_auth, DomainDictionary a_domain) {
            super(a_parent, a_prop, a_auth, a_domain, DailyReport.ReportName, AppResourceBundle.getString("DailyReport.title"));
            helpTarget = "dailyReport";
    }

    /**
     * Shows the DailyReportPanel window, making it visible. After the window is made visible,
     * all actions performed on the displayed window are
     * handled by the <code>actionPerformed</code> method of this panel.
     *
     * @see witness.awt.report.GenericReportPanel#Display
     */
    public void Display() {
            JPanel P1;
            JPanel p_date;
            GridBagConstraints p_const = new GridBagConstraints();

            DisplayInit();
            DisplayTitle();


            // P1 is a single row of three cells. It spans the full width of BodyPanel (REMAINDER
            // with weightx 1) and stretches only horizontally.
            P1 = new JPanel(new GridBagLayout());
                    p_const = new GridBagConstraints();
                    p_const.fill = GridBagConstraints.HORIZONTAL;
                    p_const.anchor = GridBagConstraints.CENTER;
                    p_const.gridwidth = GridBagConstraints.REMAINDER;
                    p_const.weightx = 1.0;
                    p_const.weighty = 0.0;
                    p_const.insets = new Insets(0, 0, 0, 0);
            BodyPanel.add(P1, p_const);
                p_const = new GridBagConstraints();
                p_const.fill = GridBagConstraints.VERTICAL;
                p_const.anchor = GridBagConstraints.NORTHWEST;
                p_const.gridwidth = 1;
                p_const.weightx = 0.0;
                p_const.weighty = 1.0;
                p_const.insets = new Insets(0, 0, 0, 0);
            // The definition cell has no horizontal weight, so it keeps its preferred width. Extra
            // width goes to the date and e-mail cells, which both have weightx 1.
            P1.add(GetReportDefNamePanel(), p_const);
                p_date = new JPanel(new GridBagLayout());
                    TitledBorder tb = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Label.AnalysisDate"));
                    tb.setTitleColor(borderTitleColor);
                    p_date.setBorder(tb);
                        p_const = new GridBagConstraints();
                        p_const.fill = GridBagConstraints.BOTH;
                        p_const.anchor = GridBagConstraints.CENTER;
                        p_const.gridwidth = 1;
                        p_const.weightx = 1.0;
                        p_const.weighty = 0.0;
                        p_const.insets = new Insets(0, 10, 0, 0);
                P1.add(p_date, p_const);
                            // GetBeginYYYYMMDD returns null until beginYMD is assigned here. The
                            // picker starts at today's date.
                            beginYMD = new EnterYYYYMMDDPanel(frame);
                            p_const = new GridBagConstraints();
                            p_const.fill = GridBagConstraints.NONE;
                            p_const.anchor = GridBagConstraints.NORTH;
                            p_const.gridwidth = 1;
                            p_const.weightx = 0.0;
                            p_const.weighty = 1.0;
                            p_const.insets = new Insets(0, 0, 0, 0);
                    p_date.add(beginYMD.GetPanel(null, null, Convenience.GetCurrentYYYYMMDD()), p_const);
            p_const = new GridBagConstraints();
            p_const.fill = GridBagConstraints.BOTH;
            p_const.anchor = GridBagConstraints.EAST;
            p_const.gridwidth = 1;
            p_const.weightx = 1.0;
            p_const.weighty = 0.0;
            p_const.insets = new Insets(0, 10, 0, 0);
            P1.add(GetEmailPanel(), p_const);


            DisplayMethod();
            DisplayLogFiles();
            DisplayOutputFile();
            DisplayButton(this);

            // UpdatePanels and pack come after every section is added, because pack sizes the
            // window from the preferred sizes of the children present at that moment.
            UpdatePanels();
            pack();
            // This uses the packed width, so it must follow pack. Example: a parent at x 100 that
            // is 800 wide and a 400-wide dialog give x = 100 + (800 - 400) / 2 = 300. The y
            // position stays at the parent's top edge.
            Point p = frame.getLocation();
            Dimension d = frame.getSize();
            p.x += (d.width - this.getSize().width)/2;
            this.setLocation(p);
            show();
    }

    String GetBeginYYYYMMDD() {
        String s = null;
        if(beginYMD != null) {
                s = beginYMD.GetYYYYMMDD();
        }
        return s;
    }
    /**
     * The end is the begin, so CreateReport receives a one-day range.
     */
    String GetEndYYYYMMDD() {
        return GetBeginYYYYMMDD();
    }
    /**
     * A missing date shows an error dialog titled with the report title and returns true without
     * running the base checks.
     */
    boolean IsError() {
        if(beginYMD.GetYYYYMMDD() == null) {
                JOptionPane.showMessageDialog(frame, DspLanguage.GetMsgString(12), reportTitle, JOptionPane.ERROR_MESSAGE);
                return true;
        }
        return super.IsError();
    }
    /**
     * Only the Go button is handled here: it starts a new DailyReport for the one-day range. Every
     * other source goes to the base DoAction.
     */
    public void actionPerformed(ActionEvent e) {
            if(e.getSource() == GoButton) {
                    CreateReport(GetBeginYYYYMMDD(), GetEndYYYYMMDD(), new DailyReport());
            } else {
                    super.DoAction(e);
            }

    }

}
