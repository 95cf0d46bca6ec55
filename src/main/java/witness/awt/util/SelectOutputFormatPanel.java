/*
 * Builds a form with one row per report output format: a checkbox and, when file names are shown,
 * a path field and a browse button. It moves these settings to and from the PropertyFile given at
 * construction. GetPanel creates the rows from a fresh ReportFiles and then loads stored values
 * through SetValue, and the three arrays are indexed by that same format position throughout.
 * CheckButtonListener keeps a row's field and button enabled only while its box is checked, and
 * BrowseListener fills the field from a save dialog. IsError validates the choices before
 * SyncronizeProperty writes them back.
 */
package witness.awt.util;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileWriter;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.report.ReportFile;
import witness.report.ReportFiles;
import witness.util.AppResourceBundle;

public class SelectOutputFormatPanel extends ScreenObject {
    /**
     * Parallel arrays indexed by format position; the field and button slots stay null unless
     * ShowFileName was true when GetPanel ran.
     */
    private JTextField TReportFileNames[];
    private JCheckBox CbReportFiles[];
    private JButton BrowseButtons[];
    /**
     * Read by GetPanel and by every later method; set it through ShowFileName before GetPanel,
     * because the other methods index the field and button arrays whenever it is true.
     */
    private boolean ShowFileName = true;
    //
    //  コンストラクタ
    //
    public SelectOutputFormatPanel(Component comp,PropertyFile prop){
        super(comp);
        Prop = prop;
    }
    ////////////////////////////////////////////////////////////////////////////
    //  パネル取得
    public JPanel GetPanel( String reportName, String title, String fileName ){
        // タイトル
        P = new JPanel();
        GridBagConstraints C = new GridBagConstraints();
        GridBagLayout L = new GridBagLayout();
        P.setLayout(L);
        JLabel l1 = new JLabel(title);
        l1.setForeground(Color.blue);
        C.fill = GridBagConstraints.NONE;
        C.anchor = GridBagConstraints.WEST;
        C.gridwidth = GridBagConstraints.REMAINDER ;        
        C.ipady = 0;
        L.setConstraints(l1,C);
        P.add(l1);
        // 出力形式ごとの指定フォーム
        ReportFiles files = new ReportFiles();
        // All three arrays get one slot per format even when no fields or buttons are built.
        TReportFileNames = new JTextField[ files.size() ];
        CbReportFiles = new JCheckBox[ files.size() ];
        BrowseButtons = new JButton[ files.size() ];
        int i=0;
        Enumeration en = files.elements();
        while( en.hasMoreElements() ){
            ReportFile file = (ReportFile)en.nextElement();
            CbReportFiles[i] = new JCheckBox( file.GetFormatName() );
            // Each listener captures its row index so it toggles only that row.
            CbReportFiles[i].addItemListener( new CheckButtonListener( i ) );
            C = new GridBagConstraints();
            C.fill = GridBagConstraints.NONE;
            C.anchor = GridBagConstraints.WEST;
            C.gridwidth = 1;
            C.weightx = 0;
            C.weighty = 0;
            C.insets = new Insets( 0 , 2 , 0 , 0 );
            L.setConstraints( CbReportFiles[i] , C );
            P.add( CbReportFiles[i] );
            if( ShowFileName ){
                // 40 columns sets the field's preferred width, and weightx 1 lets it take the
                // spare horizontal space.
                TReportFileNames[i] = new JTextField( 40 );
                TReportFileNames[i].setBackground(
                    new Color( AppResourceBundle.getInt("Editable.BackGround.R") ,
                               AppResourceBundle.getInt("Editable.BackGround.G") , 
                               AppResourceBundle.getInt("Editable.BackGround.B") ));
                C = new GridBagConstraints();
                C.fill = GridBagConstraints.HORIZONTAL;
                C.anchor = GridBagConstraints.WEST;
                C.gridwidth = 1;
                C.weightx = 1.0;
                C.weighty = 0;
                C.insets = new Insets( 0 , 2 , 0 , 0 );
                L.setConstraints( TReportFileNames[i] , C );
                P.add( TReportFileNames[i] );
                BrowseButtons[i] = new JButton( AppResourceBundle.getString("Menubar.Open") );
                BrowseButtons[i].addActionListener( new BrowseListener(i) );
                // Two separate BrowseListener instances carry the same index, one for clicks and
                // one for Enter.
                BrowseButtons[i].addKeyListener( new BrowseListener(i) );
                C = new GridBagConstraints();
                C.fill = GridBagConstraints.NONE;
                C.anchor = GridBagConstraints.WEST;
                C.gridwidth = GridBagConstraints.REMAINDER;
                C.weightx = 0;
                C.weighty = 0;
                C.insets = new Insets( 0 , 2 , 0 , 0 );
                L.setConstraints( BrowseButtons[i] , C );
                BrowseButtons[i].setFont(DspLanguage.GetFont());
                P.add( BrowseButtons[i] );
            }
            i++;
        }
        // Loading values only after all rows exist lets SetValue index every array slot.
        SetValue( reportName , fileName );
        return P;
    } 
    //
    //  画面設定
    //
    public void SetValue( String reportName , String fileName ){
        ReportFiles dummyFiles = new ReportFiles();
        // files supplies stored values by position and must have an entry for each format counted
        // by dummyFiles, which supplies only the count.
        ReportFiles files = Prop.GetReportFiles( reportName , fileName );
        ReportFile file = null;
        for( int i=0 ; i<dummyFiles.size() ; i++ ){
             // ReportFileを取得
             boolean selected = false;
             String reportFileName = "";
             // Without stored settings each box is unchecked and each name empty, so every field
             // and browse button starts disabled.
             if( files != null ){
                 file = files.elementAt(i);
                 selected = file.IsSelected();
                 reportFileName = file.GetFileName();
             }
             CbReportFiles[i].setSelected( selected );
             // ファイル名欄は表示時のみ作成される
             if( ShowFileName ){
                 TReportFileNames[i].setText( reportFileName );
	             TReportFileNames[i].setEditable( selected );
	             TReportFileNames[i].setEnabled( selected ); 
	             BrowseButtons[i].setEnabled( selected );
             }
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    //  DisplayFd
    //
    void DisplayFd( int outputFormat )
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle( AppResourceBundle.getString("Menubar.CsvFmt") );
        // Cancelling leaves the field unchanged; the same dialog title is used for every format.
        int retval = chooser.showSaveDialog(Parent);
        if( retval == JFileChooser.APPROVE_OPTION ){
            //  ファイルを取得し表示
            TReportFileNames[ outputFormat ].setText( chooser.getSelectedFile().getAbsolutePath() );
        }
    }
    //
    //  エラーチェック
    //
    public boolean IsError()
    {
        boolean selected = false;
        // With file names hidden no validation runs at all, not even the check that some format is
        // chosen.
        if( ShowFileName == false ) return false;
        for( int i=0 ; i< CbReportFiles.length ; i++ ){
            if( CbReportFiles[i].isSelected() == true ){
                selected = true;
                // ファイル名チェック
                String filename;
                // The first checked row with an empty name stops the check with message 43, the
                // same message used below when nothing is checked.
                if( ( filename = TReportFileNames[i].getText() ) == null
                   || filename.length() == 0 )
                {
                    JOptionPane.showMessageDialog( Parent ,
                        DspLanguage.GetMsgString(43) ,
                        AppResourceBundle.getString("Label.ReportFile") , JOptionPane.ERROR_MESSAGE );
                    return true; 
                }
                // 書き込み可能チェック
                try{
                    // Opening a FileWriter in append mode creates the file if absent and leaves
                    // the contents of an existing one in place.
                    FileWriter f = new FileWriter( filename , true );
                    f.close();
                } catch( Exception e ){
                    JOptionPane.showMessageDialog( Parent ,
                        DspLanguage.GetMsgString(46,filename) , 
                        AppResourceBundle.getString("Label.ReportFile") , JOptionPane.ERROR_MESSAGE );
                    return true;
                }
            }
        }
        // Reached only when no checked row had an error; with no box checked at all this is still
        // reported as an error.
        if( selected == false ){
            JOptionPane.showMessageDialog( Parent ,
                DspLanguage.GetMsgString(43) ,
                AppResourceBundle.getString("Label.ReportFile") , JOptionPane.ERROR_MESSAGE );
            return true;
        }
        return false;
    }
    ///////////////////////////////////////////////////////////////////////////
    //  反映
    //
    public void SyncronizeProperty(
         String reportName , String fileName , String format ) throws Exception
    {
        ReportFiles files = Prop.GetReportFiles( reportName , fileName );
        // With nothing stored, a fresh ReportFiles supplies entries for the current choices to
        // fill.
        if( files == null ) files = new ReportFiles();
        ReportFile file;
        for( int i=0 ; i<files.size() ; i++ ){
            file = files.elementAt(i);
            if( file != null ){
                 // Entries are matched to rows by index, so ReportFiles must keep the order
                 // GetPanel used; names are copied only when the fields exist.
                 file.SetSelected( CbReportFiles[i].isSelected() );
                 if( ShowFileName ) file.SetFileName( TReportFileNames[i].getText() );
            }
        }
        // Writes the updated entries back under the same report and file name, together with
        // format.
        Prop.SetReportFiles( files , reportName , fileName , format );
    }
    //
    //  ファイル名の表示の有無
    //
    public void ShowFileName( boolean show_filename ){
        ShowFileName = show_filename;
    }
/**************************************************************BROWSE LISTENER*/
    class BrowseListener implements ActionListener ,KeyListener {
        int format;
        BrowseListener( int a_format ) { format = a_format; }
        //
        // Methods of KeyListener
        //
        public void keyPressed( KeyEvent e ) {}
        public void keyTyped( KeyEvent e ) {}
        /**
         * Enter on the focused browse button opens the same dialog as a click.
         */
        public void keyReleased( KeyEvent e ) { 
            if( e.getKeyCode() != KeyEvent.VK_ENTER ) return;
            DoAction( e );
        }
        //
        // Method of ActionListener
        //
        public void actionPerformed( ActionEvent e ) { DoAction( e ); }
        public void DoAction( AWTEvent e ) {
            DisplayFd( format );
        }
    }
/***************************************************************CHECK LISTENER*/
    class CheckButtonListener implements ItemListener {
        int format;
        CheckButtonListener( int a_format ) { format = a_format; }
        /**
         * Applies SetValue's rule, so a row's name field and browse button are usable only while
         * its box is checked.
         */
        public void itemStateChanged( ItemEvent e ) {
            boolean checked;
            if ( e.getStateChange() == ItemEvent.SELECTED ) {
                checked = true;
            } else {
                checked = false;
            }
            if( ShowFileName ){
                TReportFileNames[format].setEditable( checked );
                TReportFileNames[format].setEnabled( checked );
                BrowseButtons[format].setEnabled( checked );
            }
        }
    }
}
