/*
 * Exports the current analysis as an HTML report through the same steps as the CSV export. A save
 * dialog opens at the last saved directory, and the model, summary table and sheet data go into a
 * ReportRequestContainer. SaveAsReport renders the HTML entry, and its content is written to the
 * chosen file. The output is always UTF-8, whatever the display language. Write failures show an
 * error and skip the history update; success stores the directory and shows a confirmation.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import witness.SheetView;
import witness.analysis.factor.AccessDateTime;
import witness.awt.view.AnalysisViewIF;
import witness.i18n.DspLanguage;
import witness.property.HistoryFile;
import witness.report.ReportFile;
import witness.report.ReportFiles;
import witness.report.ReportRequestContainer;
import witness.report.ResultContainer;
import witness.report.SaveAsReport;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public	//
class SaveAsHTMLActionListener
	implements ActionListener
{
private static final Logger CAT = Logger.getLogger(SaveAsHTMLActionListener.class);

	WitnessMenuBar	menubar;

	public //
	SaveAsHTMLActionListener(
		WitnessMenuBar a_menubar
	)
	{
		menubar = a_menubar;
	}

	public void //
	actionPerformed(
		ActionEvent e
	)
    {
	HistoryFile	history = menubar.GetParent().GetHistoryFile();

		JFileChooser	chooser;
		// A null here leaves the chooser at its default directory.
		String			lastDir = history.GetLastSavedDir();
		if (lastDir != null)
		{
			chooser = new JFileChooser(lastDir);
		}
		else
		{
			chooser = new JFileChooser();
		}
		
        chooser.setDialogTitle(AppResourceBundle.getString("Menubar.HtmlFmt"));

        int retval = chooser.showSaveDialog(menubar.GetParent());

        // Anything but approval ends the action with no report built.
        if (retval != JFileChooser.APPROVE_OPTION)
            return;

		ReportRequestContainer	request;
		ReportFiles				rfs;
		ReportFile 				file;

		request = new ReportRequestContainer(menubar.GetParent().GetPropertyFile(),
											menubar.GetParent().GetAdmFile(),
											menubar.GetParent().GetDomainDictionary(),
											menubar.GetParent().GetAccessLog());
		AnalysisViewIF view = menubar.GetParent().GetView();
		Vector data = null;
		int[] viewModelMap = null;
		// With no sheet, the result carries a null data vector and column map.
		if (view.GetSheet() != null) {
			data = view.GetSheet().GetModel().GetData();
			SheetView sheetView = view.GetSheet().GetView();
			// Maps each view column position to its model column, so a dragged column order is
			// captured.
			viewModelMap = new int[sheetView.getColumnCount()];
			for (int i = 0; i < sheetView.getColumnCount(); i++)
				viewModelMap[i] = sheetView.convertColumnIndexToModel(i);
		};
		request.AddResult(new ResultContainer(menubar.GetParent().GetAnalysisModel(), 
				view.GetHeader().GetSummaryTableModel(), data, viewModelMap));
		rfs = new ReportFiles();
		// Only the HTML entry is selected. Unlike the CSV export, no separator is set.
		rfs.elementAt(ReportFiles.HTML).SetSelected(true);
		request.SetReportFiles(rfs);
		// A count list's log (the group picked in its table) was counted, not loaded: no dates.
		if (data != null && menubar.GetParent().GetAccessLog().IsLoaded()) {
			// The begin and end dates come from the records at the frame's low and high record
			// numbers.
			AccessDateTime beginAccessDateTime = (AccessDateTime)menubar.GetParent().GetAccessLog().Jump(menubar.GetParent().GetLowRecNo()).GetFactor("AccessDateTime");
			AccessDateTime endAccessDateTime = (AccessDateTime)menubar.GetParent().GetAccessLog().Jump(menubar.GetParent().GetHighRecNo()).GetFactor("AccessDateTime");
			request.SetBeginDate(Convenience.ConvDateFm1(beginAccessDateTime.GetAccessDate(), DspLanguage.GetLocale()));
			request.SetEndDate(Convenience.ConvDateFm1(endAccessDateTime.GetAccessDate(), DspLanguage.GetLocale()));
		};
		SaveAsReport report = new SaveAsReport(request);
		// The report must be created before GetReportFile's content is written out.
		report.Create();

		file = rfs.GetReportFile(ReportFiles.HTML);
		OutputStreamWriter out = null;
		try
		{
 			// The encoding is fixed to UTF-8, unlike the CSV export's language-dependent choice.
 			out = new OutputStreamWriter(
							new FileOutputStream(chooser.getSelectedFile()),
							"UTF-8");
            try
            {
                out.write(file.GetContent());
            }
            finally
            {
                // Closing in finally releases the file even if the write throws.
                out.close();
            }
        }
        catch (FileNotFoundException ex)
        {
            // The target could not be opened for writing. Message 66 names the path, and the
            // history is not updated.
            JOptionPane.showMessageDialog(menubar.GetParent(),
                                          DspLanguage.GetMsgString( 66,
                                          						chooser.getSelectedFile().getAbsolutePath()
											 ),
                                          "Save", JOptionPane.ERROR_MESSAGE);
            return;
        }
        catch (IOException ex)
        {
            // Other I/O errors during the write or close show message 8 with the path.
            JOptionPane.showMessageDialog(menubar.GetParent(),
                                          DspLanguage.GetMsgString( 8,
                                          						chooser.getSelectedFile().getAbsolutePath()
											 ),
                                          "Save", JOptionPane.ERROR_MESSAGE);
            return;
        }

		// Save history
		history.SetLastSavedDir(chooser.getCurrentDirectory().getAbsolutePath());
		try
		{
			// History persistence failures are logged only, and the success message follows
			// anyway.
			history.Save();
		}
		catch (Exception ex)
		{
CAT.error(ex);
		}

        JOptionPane.showMessageDialog(menubar.GetParent(),
                                      DspLanguage.GetMsgString( 9 ),
                                      "Save", JOptionPane.INFORMATION_MESSAGE);
    }
}
