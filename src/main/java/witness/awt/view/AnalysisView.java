/*
 * Runs an analysis model and lays out its result in an abstract Swing panel. Display wires cancel
 * handlers to the optional status window, sets the model's execute flag, asks the model to Create
 * its rows, then puts a header in grid row 0 and, when rows exist, a scrolling table built from a
 * Sheet in row 1. Finally SetColumnAttribute sizes each table column from the model's factors.
 * Model must be set through SetModel before Display, and both cancel handlers work by clearing the
 * same execute flag.
 */
package witness.awt.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.Sheet;
import witness.analysis.AnalysisModelIF;
import witness.analysis.factor.FactorIF;
import witness.awt.WitnessMenuBar.WitnessMenuBar;
import witness.awt.util.StatusWindow;
import witness.exception.DataNotFoundException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

abstract public class AnalysisView extends JPanel {

  /**
   * An object to manage the output of log messages.
   */
  private static final Logger CAT = Logger.getLogger( AnalysisView.class );

  /** witness.awt.WitnessMenuBar.WitnessMenuBar object */
  WitnessMenuBar MenuBar;

  /** witness.awt.view の アナリシスヘッダーオブジェクト */
  AnalysisHeader Header;

  /** witness.Sheet object */
  Sheet Body;

  /** 処理状況を通知するウィンドウ */
  StatusWindow statusWindow;

  /** witness.analysis.AnalysisModelIF object */
  AnalysisModelIF Model;

  public AnalysisView() {
    super();
  }

  /**
   * witness.Sheet オブジェクトを返します。
   * @return witness.Sheet object
   */
  public Sheet GetSheet() {
    // Body is null until a Display call gets a non-null result from the model, and is replaced by
    // each later successful Display.
    return ( Body );
  }

  /**
   * witness.awt.view の アナリシスヘッダーオブジェクト(AnalysisHeader)を返します。
   * @return witness.awt.view.AnalysisHeader object
   */
  public AnalysisHeader GetHeader() {
    return ( Header );
  }

  /**
   * witness.analysis.AnalysisModelIF オブジェクトを返します。
   * @return witness.analysis.AnalysisModelIF object
   */
  public AnalysisModelIF GetAnalysisModel() {
    return ( Model );
  }

  /**
   * Display and SetColumnAttribute both dereference Model, so it has to be set before either runs.
   */
  public void SetModel( AnalysisModelIF Model ) {
    this.Model = Model;
  }

  /**
   * witness.awt.WitnessMenuBar.WitnessMenuBar オブジェクトを返します。
   * @return witness.awt.WitnessMenuBar.WitnessMenuBar object
   */
  public WitnessMenuBar GetMenuBar() {
    return ( MenuBar );
  }

  public void SetMenuBar( WitnessMenuBar MenuBar ) {
    this.MenuBar = MenuBar;
  }

  /**
   * AnalysisModelから JTable Headerのカラムの属性を設定します。
   *
   * 1.カラムの表示幅
   * 2.カラムの最小幅
   * 3.カラムの最大幅
   * 4.カラムの表示方向（右寄せ、左寄せ）
   *
   */
  protected void SetColumnAttribute() {

    // i walks the factor array in step with the table columns, so factor i describes column i by
    // position; a table with more columns than factors throws ArrayIndexOutOfBoundsException.
    int i = 0;
    int column_prefer_width = 0;
    int column_max_width = 0;
    int column_min_width = 0;

    FactorIF[] factors = Model.GetFactors();

    // Columns are read in the column model's current order, which is how they are matched to
    // factors.
    Enumeration en = Body.GetView().getColumnModel().getColumns();
    while ( en.hasMoreElements() ) {
      TableColumn tc = (TableColumn) en.nextElement();

      column_prefer_width = factors[i].GetColumnWidth();
      column_max_width = factors[i].GetColumnMaxWidth();
      column_min_width = factors[i].GetColumnMinWidth();

      /*
       * カラムの表示幅が０の場合は，表示幅の設定の変更を行わない（デフォルト値）。
       */
      if ( column_prefer_width != 0 ) {
        tc.setPreferredWidth( column_prefer_width );

        // A renderer carrying the factor's alignment is installed only when a preferred width is
        // given, so a column with width 0 keeps both its default width and its default renderer.
        DefaultTableCellRenderer render = new DefaultTableCellRenderer();
        render.setHorizontalAlignment( factors[i].GetColumnAlignment() );
        tc.setCellRenderer( render );
      }

      /*
       * カラムの最大表示幅が０の場合は，最大表示幅の設定の変更を行わない（デフォルト値）。
       */
      if ( column_max_width != 0 ) {
        tc.setMaxWidth( column_max_width );
      }

      /*
       * カラムの最小表示幅が０の場合は，最小表示幅の設定の変更を行わない（デフォルト値）。
       */
      if ( column_min_width != 0 ) {
        // In the resizable flag below, a column is locked only when both limits are nonzero and
        // equal; for example min 80 and max 80 locks it, while min 0 and max 80 leaves it
        // resizable.
        tc.setMinWidth( column_min_width );
      }

      /*
       * カラムの幅が固定の場合（最小幅と最大幅が同じ場合），カラムのデフォルト幅は変更出来ない。
       * カラムの幅が固定の場合，ユーザーによるカラム下区分線の変更が出来なくなる。
       */
      tc.setResizable( ( ( column_max_width != column_min_width ) ||
                         ( column_max_width == 0 ) ||
                         ( column_min_width == 0 ) ) );
      // Advanced once per column so the next column reads the next factor.
      i++;
    }

  }

  /**
   * {@link Model}の{@link AnalysisModelIF#Create()}で得られた結果を表示します。
   *
   * <br>
   * 表示の順序は
   *
   * <ol>
   *     <li>ヘッダー</li>
   *     <li>ボディ</li>
   * </ol>
   * <p>
   * ただし，結果が無い場合はボディの表示は行いません。
   * 代わりにエラーメッセージを表示します。
   *
   * @param prop 設定オブジェクト
   * @param auth 認証設定オブジェクト
   * @throws DataNotFoundException 解析結果が無い場合
   */
  public void Display( PropertyFile prop,
                       AdmFile auth,
                       DomainDictionary domain,
                       AccessLogIF acslog,
                       long selected[] )
      throws DataNotFoundException {

    // These stay 0 when the model returns no result, so the header then shows an empty range and
    // count.
    long low_rec_no = 0;
    long high_rec_no = 0;
    long row_count = 0;

    ///////////////////////////////////////////////////
    // <キャンセルボタンの設定>
    //
    /**
     * キャンセルの設定
     */
    if ( statusWindow != null ) {
      // Each Display call adds a new listener pair to the status window; with no status window,
      // nothing can cancel the run through these handlers.
      statusWindow.AddActionListener( new CancelActionListener() );
      statusWindow.AddKeyListener( new CancelKeyListener( this ) );
    }

    ///////////////////////////////////////////////////
    // <本体の表示>
    //
    /**
     * 実行フラグを ON にします。
     */
    Model.SetExecute( true );

    /**
     * 解析 Model から解析の結果を作成します。
     */
    Vector d_sheet = Model.Create();

    ///////////////////////////////////////////////////
    // （ヘッダーの設定）
    //
    removeAll();
    // The preceding removeAll drops the previous header and table, so a repeated Display rebuilds
    // the panel instead of stacking components.
    setLayout( new GridBagLayout() );
    // A new header is built on every call from the settings object, and GetHeader returns this
    // latest one.
    Header = new AnalysisHeader( prop );
    if ( d_sheet == null ) {
      row_count = 0;
      low_rec_no = 0;
      high_rec_no = 0;
    } else {
      // The row count comes from the model's total access count, not from the number of table
      // rows.
      row_count = Model.GetTotalAccessCount();

      // A null selection means the whole log: records 1 to acslog.GetCount(), with the upper bound
      // left at 0 when acslog is null.
      if ( selected == null ) {
        low_rec_no = 1;
        if ( acslog != null ) {
          high_rec_no = acslog.GetCount();
        }
      } else {
        // Only the first and last entries are read, e.g. {5, 9, 12} gives the range 5 to 12; an
        // empty array throws ArrayIndexOutOfBoundsException here.
        low_rec_no = selected[0];
        high_rec_no = selected[selected.length - 1];
      }
    }

    // The header is updated even when there is no result, so its counts and title still appear
    // above the error dialog.
    Header.Update( acslog, row_count, low_rec_no, high_rec_no, Model.GetTitle(), Model );
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets( 0, 10, 0, 10 );
    gbc.gridwidth = 1;
    gbc.weightx = 1;

    // With no result the header gets all vertical weight and sits top-left; with a result it gets
    // none, leaving the spare height to the table row.
    if ( d_sheet == null ) {
      gbc.weighty = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
    } else {
      gbc.weighty = 0;
      gbc.fill = GridBagConstraints.BOTH;
    }

    gbc.anchor = GridBagConstraints.NORTHWEST;

    add( Header, gbc );

    /**
     * 解析の結果が無い時はエラーメッセージを表示して DataNotFoundException を投げます。
     */
    if ( d_sheet == null ) {
      // showMessageDialog blocks until the user closes it, and only then is the exception thrown,
      // so nothing past this point runs and the table is not added.
      JOptionPane.showMessageDialog( this, DspLanguage.GetMsgString( 62 ), Model.GetTitle(), JOptionPane.ERROR_MESSAGE );
      throw new DataNotFoundException();
    }

    /**
     * 解析の結果を表示します。
     */
    Body = new Sheet( d_sheet );

    ///////////////////////////////////////////////////
    // （ボディーの設定）
    //
    JScrollPane sp = new JScrollPane( Body.GetView() );
    // Fresh constraints keep the header's weights and fill from carrying over to the table row.
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.weightx = 1;
    gbc.weighty = 1;
    // The top inset of 8 pixels separates the table from the header above it.
    gbc.insets = new Insets( 8, 10, 0, 10 );
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    // Column attributes are applied after this add, once Body's table exists and its columns can
    // be read.
    add( sp, gbc );

    ///////////////////////////////////////////////////
    // (JTable HeaderのColumn属性の設定)
    //
    SetColumnAttribute();

  }

  /**
   * Takes effect only if it is called before Display, which is when the cancel listeners are
   * attached.
   */
  public void SetStatusWindow( StatusWindow statusWindow ) {
    this.statusWindow = statusWindow;
  }

  /**
   * statusWindowからのキャンセルイベントハンドラ
   */
  class CancelActionListener implements ActionListener {
    public void actionPerformed( ActionEvent e ) {
      // Clearing the flag that Display set to true before Create is how a cancel request reaches
      // the model.
      Model.SetExecute( false );
    }
  }

  /**
   * statusWindowで Enter キーが押された時のキャンセルイベントハンドラ
   */
  static class CancelKeyListener extends KeyAdapter {

    /**
     * A reference to the owning view is kept because this nested class is static and cannot reach
     * Model on its own.
     */
    final AnalysisView analysisView;

    CancelKeyListener( final AnalysisView analysisView ) {
      this.analysisView = analysisView;
    }

    public void keyPressed( KeyEvent keyEvent ) {
      switch ( keyEvent.getKeyCode() ) {
        // Only Enter cancels; every other key returns without touching the model.
        case KeyEvent.VK_ENTER:
          analysisView.Model.SetExecute( false );
          break;
        default:
          return;
      }
    }
  }
}
