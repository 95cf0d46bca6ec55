/*
 * Builds and shows the dialog for a monthly report, where the user picks one year and month, and
 * starts the report when the Go button fires. Display lays out report-definition, month and e-mail
 * cells in one row. It then adds the method, log file, output file and button sections from the
 * base class, sizes the window and centers it horizontally over the parent frame. The picked
 * YYYYMM value is widened to a YYYYMMDD range for CreateReport. The begin is the first day of the
 * month, and the end comes from Convenience.GetLastYYYYMMDDOfMonth applied to that first day.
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
import witness.awt.util.EnterYYYYMMPanel;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.report.MonthlyReport;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 * Control panel for Monthly Report.
 *
 * @see witness.awt.report.GenericReportPanel
 */
public class MonthlyReportPanel extends GenericReportPanel {
	private final static Logger CAT =  Logger.getLogger(MonthlyReportPanel.class.getName());

    /**
     * Constructs a MonthlyReportPanel object.
     *
     * @param a_parent <code>JFrame</code> of the parent window
     * @param a_prop Property file
     * @param a_auth Authentication file
     * @param a_domain Domain dictionary
     */
    public MonthlyReportPanel(JFrame a_parent, PropertyFile a_prop, AdmFile a_auth, DomainDictionary a_domain) {
            super(a_parent, a_prop, a_auth, a_domain, MonthlyReport.ReportName, AppResourceBundle.getString("MonthlyReport.title"));
            helpTarget = "monthlyReport";
    }

    /**
     * Shows the MonthlyReportPanel window, making it visible. After the window is made visible,
     * all actions performed on the displayed window are
     * handled by the <code>actionPerformed</code> method of this panel.
     *
     * @see witness.awt.report.GenericReportPanel#Display
     */
    public void Display() {
            JPanel P1, p_date=new JPanel();
            GridBagConstraints p_const = new GridBagConstraints();

            DisplayInit();
            DisplayTitle();


            P1 = new JPanel(new GridBagLayout());		// contains report definition, month & e-mail panels
                    p_const = new GridBagConstraints();
                    p_const.fill = GridBagConstraints.HORIZONTAL;
                    p_const.anchor = GridBagConstraints.CENTER;
                    p_const.gridwidth = GridBagConstraints.REMAINDER;
                    p_const.weightx = 1.0;
                    p_const.weighty = 0.0;
                    p_const.insets = new Insets(0, 0, 0, 0);
            BodyPanel.add(P1, p_const);
                // The definition cell keeps its preferred width (weightx 0). The month and e-mail
                // cells both have weightx 1 and share the extra width.
                p_const = new GridBagConstraints();
                p_const.fill = GridBagConstraints.VERTICAL;
                p_const.anchor = GridBagConstraints.NORTHWEST;
                p_const.gridwidth = 1;
                p_const.weightx = 0.0;
                p_const.weighty = 1.0;
                p_const.insets = new Insets(0, 0, 0, 0);
            P1.add(GetReportDefNamePanel(), p_const);
                p_date.setLayout(new GridBagLayout());
                    TitledBorder tb = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Label.AnalysisMonth"));
                    tb.setTitleColor(borderTitleColor);
                    p_date.setBorder(tb);
                        p_const = new GridBagConstraints();
                        p_const.fill = GridBagConstraints.BOTH;
                        p_const.anchor = GridBagConstraints.CENTER;
                        p_const.gridwidth = 1;
                        p_const.weightx = 1.0;
                        p_const.weighty = 0.0;
                        p_const.insets = new Insets(0, 0, 0, 0);
                P1.add(p_date, p_const);
                // The getters return null until beginYM is created here. It starts at the current
                // month.
                beginYM = new EnterYYYYMMPanel(frame);
                p_const = new GridBagConstraints();
                p_const.fill = GridBagConstraints.NONE;
                p_const.anchor = GridBagConstraints.NORTH;
                p_const.gridwidth = 1;
                p_const.weightx = 0.0;
                p_const.weighty = 1.0;
                p_const.insets = new Insets(0, 0, 0, 0);
            p_date.add(beginYM.GetPanel(null, null, Convenience.GetCurrentYYYYMM()), p_const);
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

                    // Pack must follow every addition and UpdatePanels, since it measures the
                    // children as they are at that moment.
                    UpdatePanels();
            pack();
            // The dialog is moved right by half the width difference from the parent, using the
            // packed size. Example: parent x 100 and width 800 with a 400-wide dialog give x 300.
            // The y position stays at the parent's top.
            Point p = frame.getLocation();
            Dimension d = frame.getSize();
            p.x += (d.width - this.getSize().width)/2;
            this.setLocation(p);
            show();
    }

    /**
     * Appending "01" turns the six-digit YYYYMM into an eight-digit YYYYMMDD naming the first day
     * of the picked month. This is the same form the date-based panels pass to CreateReport.
     */
    String GetBeginYYYYMMDD() {
        String s = null;
        if(beginYM != null) {
                s = beginYM.GetYYYYMM() + "01";
        }
        return s;
    }
    /**
     * Rebuilds the first-day string and passes it to Convenience.GetLastYYYYMMDDOfMonth, whose
     * result becomes the range end. Both getters read the same picker, so begin and end fall in
     * the same month.
     */
    String GetEndYYYYMMDD() {
        String s = null;
        if(beginYM != null) {
            s = beginYM.GetYYYYMM() + "01";
                s = Convenience.GetLastYYYYMMDDOfMonth(s);
        }
        return s;
    }
    /**
     * A null month shows an error dialog titled with the report title and returns true. The base
     * checks run only once a month is present.
     */
    boolean IsError() {
        if(beginYM.GetYYYYMM() == null) {
                JOptionPane.showMessageDialog(frame, DspLanguage.GetMsgString(12), reportTitle, JOptionPane.ERROR_MESSAGE);
                return true;
        }
        return super.IsError();
    }
    /**
     * The Go button starts a new MonthlyReport over the month's first-to-last-day range. Every
     * other source goes to the base DoAction.
     */
    public void actionPerformed(ActionEvent e) {
            if(e.getSource() == GoButton) {
                    CreateReport(GetBeginYYYYMMDD(), GetEndYYYYMMDD(), new MonthlyReport());
            } else {
                    super.DoAction(e);
            }

    }

}
