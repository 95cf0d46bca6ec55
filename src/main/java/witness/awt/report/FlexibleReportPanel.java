/*
 * Builds and shows the dialog for a flexible report over a begin-to-end date range and starts the
 * report when the Go button fires. Display lays out a report-definition cell, a two-date picker
 * and an e-mail cell in one row. It then adds the method, log file, output file and button
 * sections from the base class, sizes the window and centers it horizontally over the parent
 * frame. The begin and end are read from slots 1 and 2 of the picker. IsError refuses a missing
 * date, or a begin later than the end, before the base checks run.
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
import witness.awt.util.EnterYYYYMMDDx2Panel;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.report.FlexibleReport;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 * Control panel for Flexible Report.
 *
 * @see witness.awt.report.GenericReportPanel
 */
public class FlexibleReportPanel extends GenericReportPanel {
	private final static Logger CAT =  Logger.getLogger(FlexibleReportPanel.class.getName());

    /**
     * Constructs a Flexible Report control panel.
     *
     * @param a_parent <code>JFrame</code> of the parent window
     * @param a_prop Property file
     * @param a_auth Authentication file
     * @param a_domain Domain dictionary
     */
    public FlexibleReportPanel(JFrame a_parent, PropertyFile a_prop, AdmFile a_auth, DomainDictionary a_domain) {
            super(a_parent, a_prop, a_auth, a_domain, FlexibleReport.ReportName, AppResourceBundle.getString("FlexibleReport.title"));
            helpTarget = "flexibleReport";
    }

    /**
     * Shows the FlexibleReportPanel window, making it visible.  After the window is made visible,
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


            P1 = new JPanel(new GridBagLayout());
                    p_const = new GridBagConstraints();
                    p_const.fill = GridBagConstraints.HORIZONTAL;
                    p_const.anchor = GridBagConstraints.CENTER;
                    p_const.gridwidth = GridBagConstraints.REMAINDER;
                    p_const.weightx = 1.0;
                    p_const.weighty = 0.0;
                    p_const.insets = new Insets(0, 0, 0, 0);
            BodyPanel.add(P1, p_const);
                // The definition cell has zero horizontal weight, so it keeps its preferred width
                // while its vertical fill lets it match the row height.
                p_const = new GridBagConstraints();
                p_const.fill = GridBagConstraints.VERTICAL;
                p_const.anchor = GridBagConstraints.NORTHWEST;
                p_const.gridwidth = 1;
                p_const.weightx = 0.0;
                p_const.weighty = 1.0;
                p_const.insets = new Insets(0, 0, 0, 0);
            P1.add(GetReportDefNamePanel(), p_const);
                p_date.setLayout(new GridBagLayout());
                    TitledBorder tb = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Label.AnalysisPeriod"));
                    tb.setTitleColor(borderTitleColor);
                    p_date.setBorder(tb);
                        p_const = new GridBagConstraints();
                        p_const.fill = GridBagConstraints.BOTH;
                        p_const.anchor = GridBagConstraints.CENTER;
                        p_const.gridwidth = 1;
                        // The date cell also has no horizontal weight, so any extra row width goes
                        // only to the e-mail cell.
                        p_const.weightx = 0.0;
                        p_const.weighty = 1.0;
                        p_const.insets = new Insets(0, 0, 0, 0);
                P1.add(p_date, p_const);
                // YMDx2 is the field that both getters and IsError read. Both of its date fields
                // start at today's date and carry the localized begin and end labels.
                YMDx2 = new EnterYYYYMMDDx2Panel(frame);
                p_const = new GridBagConstraints();
                p_const.fill = GridBagConstraints.NONE;
                p_const.anchor = GridBagConstraints.NORTH;
                p_const.gridwidth = 1;
                p_const.weightx = 0.0;
                p_const.weighty = 0.0;
                p_const.insets = new Insets(0, 0, 0, 0);
            p_date.add(YMDx2.GetPanel(	null,
                                                            AppResourceBundle.getString("Label.BeginDate"),
                                                            AppResourceBundle.getString("Label.EndDate"),
                                                            Convenience.GetCurrentYYYYMMDD(),
                                                            Convenience.GetCurrentYYYYMMDD()
                                                    ), p_const);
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

            // Pack runs after every section and UpdatePanels are done, because it sizes the window
            // from the children's current preferred sizes.
            UpdatePanels();
            pack();
            // Centering needs the packed width: x shifts by half the difference between the
            // parent's and the dialog's widths. Example: parent x 100, width 800, dialog width 400
            // gives x = 300. The y position stays at the parent's top.
            Point p = frame.getLocation();
            Dimension d = frame.getSize();
            p.x += (d.width - this.getSize().width)/2;
            this.setLocation(p);
            show();
    }

    /**
     * Returns slot 1, the begin date, as YYYYMMDD, or null before Display has created the picker.
     */
    String GetBeginYYYYMMDD() {
        String s = null;
        if(YMDx2 != null) {
                s = YMDx2.GetYYYYMMDD(1);
        }
        return s;
    }
    /**
     * Returns slot 2, the end date, with the same null rule.
     */
    String GetEndYYYYMMDD() {
        String s = null;
        if(YMDx2 != null) {
                s = YMDx2.GetYYYYMMDD(2);
        }
        return s;
    }
    boolean IsError() {
        // Both dates must be present. If either is missing, an error dialog titled with the report
        // title is shown and the method returns true.
        if(YMDx2.GetYYYYMMDD(1) == null || YMDx2.GetYYYYMMDD(2) == null) {
                JOptionPane.showMessageDialog(frame, DspLanguage.GetMsgString(12), reportTitle, JOptionPane.ERROR_MESSAGE);
                return true;
        }
        // For same-width YYYYMMDD digit strings, compareTo orders them the same way as the dates
        // they spell. A positive result means the begin date falls after the end date, so the
        // range is rejected. Equal dates pass and give a one-day range.
        if(YMDx2.GetYYYYMMDD(1).compareTo(YMDx2.GetYYYYMMDD(2)) > 0) {
                JOptionPane.showMessageDialog(frame, DspLanguage.GetMsgString(41), reportTitle, JOptionPane.ERROR_MESSAGE);
                return true;
        }
        return super.IsError();
    }
    /**
     * The Go button starts a new FlexibleReport over the picked range. Every other source is
     * passed to the base DoAction.
     */
    public void actionPerformed(ActionEvent e) {
            if(e.getSource() == GoButton) {
                    CreateReport(GetBeginYYYYMMDD(), GetEndYYYYMMDD(), new FlexibleReport());
            } else {
                    super.DoAction(e);
            }

    }
}
