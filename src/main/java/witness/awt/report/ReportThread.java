/*
 * Builds a report on a background runnable: it checks the SMTP settings when e-mail is chosen,
 * loads the access logs listed in the panel's data model for the begin and end dates, runs each
 * selected analysis model, and hands the collected results to the report, which produces each
 * file's content. The selected report files are then written to disk and, if e-mail is checked,
 * sent as attachments. The status window's button and Enter key clear the shared volatile execute
 * flag and stop the model in progress, so cancelling ends the model loop early. Every exit path,
 * early returns included, restores the cursor and disposes the status window, and each failure is
 * shown as a dialog on the report panel.
 */
package witness.awt.report;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.awt.util.StatusWindow;
import witness.awt.view.AnalysisHeader;
import witness.awt.view.AnalysisViewIF;
import witness.exception.MixedLogFormatException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.mail.MailCenter;
import witness.mail.Smtp;
import witness.property.PropertyFile;
import witness.report.GenericReport;
import witness.report.ReportFile;
import witness.report.ReportFiles;
import witness.report.ReportIF;
import witness.report.ReportRequestContainer;
import witness.report.ResultContainer;
import witness.util.AppResourceBundle;

public class ReportThread
  implements Runnable
{
  private static final Logger CAT =  Logger.getLogger(ReportThread.class);
  GenericReportPanel reportPanel;
  AnalysisViewIF view;
  PropertyFile prop;
  AdmFile auth;
  DomainDictionary domain;
  GenericReportPanel.AccessLogListDataModel dataModel;
  String beginYYYYMMDD;
  String endYYYYMMDD;
  ReportIF report;
  StatusWindow statusWindow;
  /**
   * The model now running is read by the cancel listeners on the event thread, and volatile makes
   * them see the latest one. It stays set after the loop ends.
   */
  volatile AnalysisModelIF model;
  volatile boolean execute;

  public ReportThread(GenericReportPanel p_reportPanel, PropertyFile p_prop, AdmFile p_auth, DomainDictionary p_domain, GenericReportPanel.AccessLogListDataModel p_dataModel, String p_begin, String p_end, ReportIF p_report, StatusWindow p_statusWindow)
  {
    reportPanel = p_reportPanel;
    prop = p_prop;
    auth = p_auth;
    domain = p_domain;
    dataModel = p_dataModel;
    beginYYYYMMDD = p_begin;
    endYYYYMMDD = p_end;
    report = p_report;
    statusWindow = p_statusWindow;

    // Both listeners write execute and model from the event thread while run() reads them on this
    // thread.
    statusWindow.AddActionListener(new CancelActionListener());
    statusWindow.AddKeyListener(new CancelKeyListener(this));
  }

  public void run()
  {
    // The flag is set here, so a cancel that arrives before run() starts is overwritten and has no
    // effect.
    execute = true;
    String reportTitle = GenericReport.GetTitle(report.GetReportName());
    try {
      // wait cursor while the report is being built
      reportPanel.setCursor(Cursor.getPredefinedCursor(3));

      String smtpServer = null;
      String id = null;
      String pw = null;
      String from = null;

      // The SMTP settings are checked before any log is loaded, so a missing server address stops
      // the run without wasted work.
      if (reportPanel.IsEmailChecked()) {
        Smtp smtp = prop.GetSmtp();

        if ((smtp == null) || (smtp.GetServerProp() == null) || (smtp.GetServerProp().GetIp() == null))
        {
          JOptionPane.showMessageDialog(reportPanel, 
            DspLanguage.GetMsgString(107), 
            reportTitle, 
            0);
          return;
        }

        // These are kept for the send at the end and stay null when e-mail is not checked.
        smtpServer = smtp.GetServerProp().GetIp();
        id = smtp.GetServerProp().GetLoginId();
        pw = smtp.GetServerProp().GetLoginPassword();
        from = smtp.GetSender().GetAddr();
      }

      // The domain dictionary is needed only on Japanese displays and is loaded once; later runs
      // reuse the loaded state.
      if ((DspLanguage.Japanese()) && (!domain.IsLoaded())) {
        domain.Load();
      }

      AccessLogIF log = null;

      AccessLogProperty[] acsProps = (AccessLogProperty[])null;
      try
      {
        // The list is copied into an array in its Vector order. acsProps is declared outside the
        // try because its first entry's format later picks the analysis models.
        Vector data = dataModel.GetData();
        acsProps = new AccessLogProperty[data.size()];
        int i = 0;

        for (Enumeration en = data.elements(); en.hasMoreElements(); ) {
          acsProps[(i++)] = ((AccessLogProperty)en.nextElement());
        }

        log = new AccessLogFactory(prop, auth, domain, acsProps).GetInstance();

        String selectedFormat = reportPanel.GetSelectedFormat();

        // Only the first log's format is compared with the format chosen in the panel; logs of
        // mixed formats surface instead as MixedLogFormatException. A null selection also fails
        // here, and the message shows both format labels.
        if ((selectedFormat == null) || (!selectedFormat.equals(acsProps[0].GetFormat())))
        {
          JOptionPane.showMessageDialog(reportPanel, 
            DspLanguage.GetMsgString(103) + ": [" + AppResourceBundle.getString(new StringBuffer().append("Label.").append(acsProps[0].GetFormat()).append(".Format").toString()) + "]" + " , [" + AppResourceBundle.getString(new StringBuffer().append("Label.").append(selectedFormat).append(".Format").toString()) + "]", 
            reportTitle, 
            0);
          return;
        }

        // The dates are set before ExistAll, so the existence check covers only the chosen period.
        log.SetLogBeginDate(beginYYYYMMDD);
        log.SetLogEndDate(endYYYYMMDD);
        if (!log.ExistAll()) {
          JOptionPane.showMessageDialog(reportPanel, 
            DspLanguage.GetMsgString(4), 
            reportTitle, 
            0);
          return;
        }

        // A load of zero records only shows a notice; the run goes on and builds the report from
        // an empty log.
        if (0L == log.LoadBatch()) {
          JOptionPane.showMessageDialog(reportPanel, 
            DspLanguage.GetMsgString(72), 
            reportTitle, 
            0);
        }
      }
      catch (MixedLogFormatException mixedFormat)
      {
        JOptionPane.showMessageDialog(reportPanel, 
          DspLanguage.GetMsgString(96), 
          reportTitle, 
          0);
        return;
      }
      catch (IOException ioe) {
        JOptionPane.showMessageDialog(reportPanel, 
          DspLanguage.GetMsgString(4), 
          reportTitle, 
          0);
        return;
      }

      ReportRequestContainer request = new ReportRequestContainer(prop, auth, domain, log);
      ReportFiles rfs = reportPanel.GetReportFiles(report.GetReportName());

      request.SetReportFiles(rfs);
      request.SetBeginDate(beginYYYYMMDD);
      request.SetEndDate(endYYYYMMDD);

      // The models are chosen by the first log's format. When none is selected, control falls
      // through to the message after this block.
      AnalysisModelIF[] selectedAnalysisModels = reportPanel.GetSelectedAnalysisModels(acsProps[0].GetFormat());

      if ((selectedAnalysisModels != null) && (selectedAnalysisModels.length != 0))
      {
        int i = 0;
        // execute is checked before each model, so a cancel stops the current model through
        // SetExecute(false) and then skips the rest. The results already added are still written
        // and mailed.
        while ((i < selectedAnalysisModels.length) && (execute))
        {
          CAT.debug(new StringBuffer().append("Creating... ").append(selectedAnalysisModels[i].GetTitle()).toString());

          statusWindow.ChangeStatus(selectedAnalysisModels[i].GetTitle(), AppResourceBundle.getString("Label.Creating"));

          model = AnalysisModelFactory.CreateModelInstance(prop, auth, domain, selectedAnalysisModels[i], log, null);

          Vector result = model.Create(beginYYYYMMDD, endYYYYMMDD);

          AnalysisHeader header = new AnalysisHeader(prop);

          long lowRecNo = 0L;
          long highRecNo = 0L;
          long recCount = 0L;

          if (result != null) {
            lowRecNo = model.GetStartEffecitiveRecNo();
            highRecNo = model.GetEndEffectiveRecNo();
            recCount = model.GetTotalAccessCount();
            // Page-view models set no record numbers; as in the window, the whole log is the period.
            if (highRecNo == 0L) {
              lowRecNo = 1L;
              highRecNo = log.GetCount();
            }
          }

          // A null result leaves the counts and the record range at zero in the header.
          header.Update(log, recCount, lowRecNo, highRecNo, model.GetTitle(), model);

          // Results are added in selection order, one per model.
          request.AddResult(new ResultContainer(model, header.GetSummaryTableModel(), result, null));

          i++;
        }

        // SetRequest must come before Create, which fills in the content of each ReportFile that
        // is written below.
        report.SetRequest(request);
        report.Create();

        // Each selected file is written in turn. The first open or write failure shows a message
        // naming the file and ends the run, leaving later files unwritten and no mail sent.
        for (Enumeration en = rfs.SelectedFiles(); en.hasMoreElements(); ) {
          ReportFile file = (ReportFile)en.nextElement();
          OutputStreamWriter out = null;
          try
          {
            // CSV is plain text in the display's encoding. HTML is always UTF-8.
            switch (file.GetFormat()) {
            case ReportFiles.CSV:
              // plain text output is written in Shift_JIS on Japanese displays
              if (DspLanguage.Japanese()) {
                out = new OutputStreamWriter(new FileOutputStream(file.GetFileName()), "SJIS");
                break;
              }
              out = new OutputStreamWriter(new FileOutputStream(file.GetFileName()));
              break;
            case ReportFiles.HTML:
              out = new OutputStreamWriter(new FileOutputStream(file.GetFileName()), "UTF-8");
              break;
            default:
              break;
            }
            out.write(file.GetContent());
            out.close();
          }
          catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(reportPanel, 
              DspLanguage.GetMsgString(66, file.GetFileName()), 
              reportTitle, 
              0);
            return;
          }
          catch (IOException ex) {
            JOptionPane.showMessageDialog(reportPanel, 
              DspLanguage.GetMsgString(8, file.GetFileName()), 
              reportTitle, 
              0);
            return;
          }
          finally {
            // The writer is closed in the try block, so a flush error is reported there. This close
            // only releases it after an earlier error, and an error here is ignored.
            try {
              if (out != null) {
                out.close();
              }
            }
            catch (IOException e) {
            }
          }
        }

        CAT.debug("Report has been saved");

        JOptionPane.showMessageDialog(reportPanel, 
          DspLanguage.GetMsgString(104), 
          reportTitle, 
          1);

        if (reportPanel.IsEmailChecked()) {
          String to = reportPanel.GetEmailAddress();

          // The address is checked only after the files are saved, so a blank address still leaves
          // the files on disk.
          if (to.length() == 0) {
            JOptionPane.showMessageDialog(reportPanel, 
              DspLanguage.GetMsgString(101), 
              AppResourceBundle.getString("Label.Email.Send"), 
              0);
            return;
          }

          String title = reportPanel.GetEmailSubject();
          // The array is sized by all files but filled only with the selected ones, and copyOf
          // trims it to that count. For example, 3 files with 2 selected give a length-3 array, j
          // = 2, and a length-2 result.
          String[] attachments = new String[rfs.size()];
          int j = 0;

          for (Enumeration en = rfs.SelectedFiles(); en.hasMoreElements(); ) {
            ReportFile file = (ReportFile)en.nextElement();
            attachments[(j++)] = file.GetFileName();
          }
          attachments = java.util.Arrays.copyOf(attachments, j);

          MailCenter mailCenter = new MailCenter();
          try
          {
            // Recipients are split on a comma with the whitespace around it, and a run of commas
            // counts as one: "a@x, b@y,,c@z" gives a@x, b@y and c@z, and a trailing comma adds no
            // empty entry. The subject also serves as the message body.
            mailCenter.SendMail(smtpServer, id, pw, DspLanguage.GetLocale(), from, to.split("\\s*,[\\s,]*"), null, null, title, title, attachments);
          }
          catch (AuthenticationFailedException e) {
            CAT.error(e);
            JOptionPane.showMessageDialog(reportPanel, 
              DspLanguage.GetMsgString(108) + ":" + e.toString(), 
              AppResourceBundle.getString("Label.Email.Send"), 
              0);
            return;
          }
          catch (SendFailedException e) {
            CAT.error(e);
            JOptionPane.showMessageDialog(reportPanel, 
              DspLanguage.GetMsgString(101) + ":" + e.toString(), 
              AppResourceBundle.getString("Label.Email.Send"), 
              0);
            return;
          }
          catch (MessagingException e) {
            CAT.error(e);
            JOptionPane.showMessageDialog(reportPanel, 
              DspLanguage.GetMsgString(101) + ":" + e.toString(), 
              AppResourceBundle.getString("Label.Email.Send"), 
              0);
            return;
          }
          catch (IOException e) {
            CAT.error(e);
            JOptionPane.showMessageDialog(reportPanel, 
              DspLanguage.GetMsgString(101) + ":" + e.toString(), 
              AppResourceBundle.getString("Label.Email.Send"), 
              0);
            return;
          }

          CAT.debug("Email has been sent");
          JOptionPane.showMessageDialog(reportPanel, 
            DspLanguage.GetMsgString(105), 
            reportTitle, 
            1);
        }
        return;
      }

      // This is reached only when no analysis model is selected for the log format.
      JOptionPane.showMessageDialog(reportPanel, 
        DspLanguage.GetMsgString(45) + ": [" + AppResourceBundle.getString(new StringBuffer().append("Label.").append(acsProps[0].GetFormat()).append(".Format").toString()) + "]", 
        reportTitle, 
        0);

      return;
    }
    catch (Exception ex) {
      CAT.error("run()", ex);
      JOptionPane.showMessageDialog(reportPanel, 
        DspLanguage.GetMsgString(92), 
        reportTitle, 
        0);
      return;
    }
    finally {
      // This runs after every return above, so the cursor and status window are restored even on
      // early exits.
      reportPanel.setCursor(Cursor.getDefaultCursor());
      statusWindow.dispose();
    }
  }

  /**
   * As an inner class, it writes the enclosing thread's fields directly.
   */
  class CancelActionListener
    implements ActionListener
  {
    CancelActionListener()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
      ReportThread.this.execute = false;
      // model is read once into a local, so the null check and the call use the same instance even
      // if the loop moves on.
      AnalysisModelIF current = ReportThread.this.model;
      if (current != null) {
        current.SetExecute(false);
      }
    }
  }

  /**
   * As a static nested class, it reaches the thread through the reference passed to its
   * constructor.
   */
  static class CancelKeyListener extends KeyAdapter
  {
    final ReportThread thread;

    CancelKeyListener(ReportThread p_thread)
    {
      thread = p_thread;
    }

    public void keyPressed(KeyEvent e)
    {
      // only the Enter key cancels
      if (e.getKeyCode() != 10) {
        return;
      }

      thread.execute = false;
      AnalysisModelIF current = thread.model;
      if (current != null) {
        current.SetExecute(false);
      }
    }
  }
}
