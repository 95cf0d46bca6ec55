/*
 * Builds a two-table picker: the left table lists factors still available and the right lists the
 * chosen ones. GetPanel splits the caller's factors between the two tables and lays them out with
 * arrow buttons. Each table is backed by a SelectFactorDataModel that wraps a Vector directly, so
 * DoAction changes those Vectors and then calls tableChanged on each table to refresh it.
 * ColumnListener enables the add button after a click in the left table, and delete, up and down
 * after a click in the right one. GetPanel must run before GetSelected or any button event, since
 * it creates the models and tables.
 */
package witness.awt.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;

public class SelectFactorWithOrderPanel extends ScreenObject implements ActionListener, KeyListener {
    /**
     * variables(Swing)
     */
    JTable selectableList;
    /**
     * Package-visible, like the buttons below, so ColumnListener can compare event sources against
     * these tables and toggle the buttons.
     */
    JTable selectedList;
    
    /**
     * All four buttons start disabled in GetPanel and are enabled only by ColumnListener after a
     * click in one of the tables.
     */
    JButton addButton;
    JButton deleteButton;
    JButton upButton;
    JButton downButton;
    //
    // DataModel
    //
    SelectFactorDataModel selectableModel;
    /**
     * Both models are created in GetPanel; until then they are null, and GetSelected or DoAction
     * would throw NullPointerException.
     */
    SelectFactorDataModel selectedModel;
    /**
     *  constructor
     */
    public SelectFactorWithOrderPanel(Component parent) {
        super(parent);
    }
    /**
     * Splits the factors, builds the layout and returns P; selectionMode goes straight to both
     * tables' setSelectionMode, and width and visibleRowCount size both scroll viewports.
     */
    public JPanel GetPanel(
        String titleSelectable ,
        String titleSelected ,
        Vector selectableFactors ,
        Vector selectedFactors ,
        int width ,
        int visibleRowCount,
        int selectionMode )
    {
/**************************************************************  DATA SET   */
        Vector selectable = new Vector();
        // With no preselection every selectable factor goes left; otherwise the preselected ones
        // go right in their given order, and only factors not found among them stay left.
        Vector selected = new Vector();
        if( selectedFactors == null || selectedFactors.size() == 0 ){
            selectable.addAll(selectableFactors);
        } else {
            selected.addAll(selectedFactors);
            Enumeration en = selectableFactors.elements();
            while( en.hasMoreElements() ){
                Object obj = en.nextElement();
                // indexOf compares with equals, so a selectable factor equal to any preselected
                // one is left out; e.g. selectable {A,B,C} with selected {B} gives left {A,C} and
                // right {B}.
                if( selected.indexOf(obj) < 0 ){
                    selectable.add(obj);
                }
            }
        }
/*****************************************************************  MAIN PANEL  */        
        P = new JPanel(new GridBagLayout());
        // A fresh GridBagConstraints is made per region; GridBagLayout copies constraints when a
        // component is added, so editing c_const afterwards does not affect components already
        // added.
        GridBagConstraints c_const = null;
        /** 
         * Column Listener
         */
        ColumnListener cl = new ColumnListener(this);
/**************************************************************  SELECTABLE  */        
        JPanel p_selectable = new JPanel(new GridBagLayout());
        c_const = new GridBagConstraints();
        c_const.fill = GridBagConstraints.BOTH;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = 1 ;
        c_const.insets = new Insets( 0, 5 , 0 , 0 ); // top left bottom right
        c_const.weightx = 1;
        c_const.weighty = 1;
        P.add(p_selectable, c_const);
//
// SelectableList
//
        selectableModel = new SelectFactorDataModel( this , titleSelectable , selectable );
        selectableList = new JTable(selectableModel);
        selectableList.setSelectionMode(selectionMode);
        selectableList.getTableHeader().setReorderingAllowed(false);
        selectableList.addMouseListener(cl);
        // set attributes
        AwtToolkit.SetAttributesForJTable(selectableList);
/** Scroll Pane */
        JScrollPane SP1 = new JScrollPane(selectableList);
		// The row height is read after SetAttributesForJTable, so the viewport uses whatever row
		// height that call leaves; it reserves visibleRowCount+1 rows, e.g. 16-pixel rows and 5
		// visible rows give 96 pixels.
		SP1.getViewport().setPreferredSize( new Dimension( width , selectableList.getRowHeight() * (visibleRowCount+1) ) );
		// Pins the scroll pane's own preferred width to width while keeping the height it computes
		// from the viewport; the right-hand pane has no such line.
		SP1.setPreferredSize(new Dimension( width , SP1.getPreferredSize().height ) ); 
		SP1.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
		SP1.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        c_const = new GridBagConstraints();
        c_const.fill = GridBagConstraints.BOTH;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = 1 ;
        c_const.insets = new Insets( 2, 0 , 0 , 0 ); // top left bottom right
        c_const.weightx = 1;
        c_const.weighty = 1;
        p_selectable.add(SP1, c_const);
/******************************************************************  BUTTON  */        
        JPanel p_button = new JPanel(new GridBagLayout());
        c_const = new GridBagConstraints();
        c_const.fill = GridBagConstraints.VERTICAL;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = 1 ;
        c_const.insets = new Insets( 0, 10 , 0 , 0 ); // top left bottom right
        c_const.weightx = 0;
        c_const.weighty = 1;
        // This column has weightx 0, so extra horizontal space goes to the two table regions,
        // which have weightx 1.
        P.add(p_button, c_const);
        addButton = new JButton(AppResourceBundle.getString("Button.SelectArrow1"));
        addButton.addActionListener(this);
        addButton.addKeyListener(this);
        addButton.setEnabled(false);
        c_const.fill = GridBagConstraints.NONE;
        c_const.anchor = GridBagConstraints.CENTER;
        // REMAINDER ends the row after each button, so the buttons stack vertically; the 30-pixel
        // top inset on the second one spaces them apart.
        c_const.gridwidth = GridBagConstraints.REMAINDER; 
        c_const.insets = new Insets( 0, 0 , 0 , 0 ); // top left bottom right
        c_const.weightx = 0;
        c_const.weighty = 0;
        p_button.add( addButton , c_const );
        deleteButton = new JButton(AppResourceBundle.getString("Button.DeselectArrow1"));
        deleteButton.addActionListener(this);
        deleteButton.addKeyListener(this);
        deleteButton.setEnabled(false);
        c_const.fill = GridBagConstraints.NONE;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = GridBagConstraints.REMAINDER; 
        c_const.insets = new Insets( 30, 0 , 0 , 0 ); // top left bottom right
        c_const.weightx = 0;
        c_const.weighty = 0;
        p_button.add( deleteButton , c_const );
/*************************************************************** SELECTED  */        
        JPanel p_selected = new JPanel(new GridBagLayout());
        c_const = new GridBagConstraints();
        c_const.fill = GridBagConstraints.BOTH;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = 1 ;
        c_const.insets = new Insets( 0, 10 , 0 , 5 ); // top left bottom right
        c_const.weightx = 1;
        c_const.weighty = 1;
        P.add(p_selected, c_const);
        JPanel p_selectedList = new JPanel(new GridBagLayout());
        EtchedBorder eb1 = new EtchedBorder();
        // The etched border wraps both the right-hand table and its up and down buttons as one
        // region.
        p_selectedList.setBorder(eb1);
        c_const = new GridBagConstraints();
        c_const.fill = GridBagConstraints.BOTH;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = 1;
        c_const.insets = new Insets( 0, 10 , 0 , 0 ); // top left bottom right
        c_const.weightx = 1;
        c_const.weighty = 1;
        p_selected.add( p_selectedList , c_const );
        selectedModel = new SelectFactorDataModel( this , titleSelected , selected );
        selectedList = new JTable(selectedModel);
        selectedList.setSelectionMode(selectionMode);
        selectedList.getTableHeader().setReorderingAllowed(false);
        selectedList.addMouseListener(cl);
        // set attributes
        AwtToolkit.SetAttributesForJTable(selectedList);
/** Scroll Pane */
        JScrollPane SP2 = new JScrollPane(selectedList);
        // Same height rule as the left pane, but without resetting the scroll pane's preferred
        // width.
        SP2.getViewport().setPreferredSize( new Dimension( width , selectedList.getRowHeight() * (visibleRowCount+1) ) );
		SP2.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
		SP2.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        c_const = new GridBagConstraints();
        c_const.fill = GridBagConstraints.BOTH;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = 1 ;
        c_const.insets = new Insets( 2, 2 , 0 , 0 ); // top left bottom right
        c_const.weightx = 1;
        c_const.weighty = 1;
        p_selectedList.add( SP2 , c_const );
/******************************************************************  BUTTON  */        
        JPanel p_button2 = new JPanel(new GridBagLayout());
        c_const = new GridBagConstraints();
        c_const.fill = GridBagConstraints.VERTICAL;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = 1 ;
        c_const.insets = new Insets( 0, 2 , 0 , 2 ); // top left bottom right
        c_const.weightx = 0;
        c_const.weighty = 1;
        // Placed in p_selectedList beside the table, so up and down sit inside the border.
        p_selectedList.add(p_button2 ,c_const);
        upButton = new JButton(AppResourceBundle.getString("Button.MoveUp"));
        upButton.addActionListener(this);
        upButton.addKeyListener(this);
        upButton.setEnabled(false);
        c_const.fill = GridBagConstraints.NONE;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = GridBagConstraints.REMAINDER; 
        c_const.insets = new Insets( 0, 0 , 0 , 0 ); // top left bottom right
        c_const.weightx = 0;
        c_const.weighty = 0;
        p_button2.add( upButton , c_const );
        downButton = new JButton(AppResourceBundle.getString("Button.MoveDown"));
        downButton.addActionListener(this);
        downButton.addKeyListener(this);
        downButton.setEnabled(false);
        c_const.fill = GridBagConstraints.NONE;
        c_const.anchor = GridBagConstraints.CENTER;
        c_const.gridwidth = GridBagConstraints.REMAINDER; 
        c_const.insets = new Insets( 30, 0 , 0 , 0 ); // top left bottom right
        c_const.weightx = 0;
        c_const.weighty = 0;
        p_button2.add( downButton , c_const );
        return P;
    }
    /**
     * Returns the model's own Vector rather than a copy, so it reflects the current order and
     * keeps changing with later button actions; it is not the selectedFactors Vector passed to
     * GetPanel, which was copied.
     */
    public Vector GetSelected(){ return selectedModel.GetData(); }
//
//  Table Model
//
    static class SelectFactorDataModel extends AbstractTableModel {
        Vector list;
        String columnName;
        // reference
        final SelectFactorWithOrderPanel panel;
        //
        //  Constructor
        //
        SelectFactorDataModel( SelectFactorWithOrderPanel panel , String columnName , Vector list ){
            this.panel = panel;
            this.columnName = columnName;
            this.list = list;
        }
        /**
         * Appends at the end in the given order; DoAction never passes the null that GetFactors
         * returns for no rows, because it returns early on an empty selection.
         */
        void Add( Vector rows ){
            list.addAll(rows);
        }
        // moves the given rows so that they are inserted at pos
        boolean Move( int rows[] , int pos ){
            if( pos == -1 ){ return false; }
            if( pos > list.size() ){ return false; }
            // Moving up: removing from the highest index down keeps the lower indices valid, and
            // work collects the rows last-first.
            if( pos < rows[0] ){ 
                Vector work = new Vector();
                for( int i= rows.length-1 ; i>-1 ; i-- ){
                    work.add(list.elementAt(rows[i]));
                    list.remove(rows[i]);
                }
                Enumeration en = work.elements();
                while( en.hasMoreElements() ){
                        // Inserting each at the same pos pushes the previous one down, restoring
                        // the original order; e.g. [A,B,C,D] with rows {2,3} and pos 1: work
                        // [D,C], list [A,B], then [A,D,B], then [A,C,D,B].
                        list.add( pos , en.nextElement() );
                }
                return true;
            }
            // Moving down: copies are inserted first at pos, which lies past every selected row,
            // so the original indices still hold when the originals are removed afterwards,
            // highest first.
            if( pos > rows[rows.length-1] ){
                boolean addLast = false;
                // When pos equals the size, the copies are appended instead of inserted.
                if( pos == list.size() ){ addLast = true; } 
                int i;
                for( i=0 ; i<rows.length ; i++ ){
                    if( addLast ){
                        list.add( list.elementAt( rows[i] ) );
                    } else {
                        list.add( pos + i , list.elementAt( rows[i] ) );
                    }
                }
                // Example: [A,B,C,D] with rows {0,1} and pos 3 becomes [A,B,C,A,B,D], then
                // removing 1 and 0 leaves [C,A,B,D].
                for( i=rows.length-1 ; i>-1 ; i-- ){
                    list.remove( rows[i] );
                }
                return true;
            }
            return true;
        }
        void Remove( int[] rows ){
            // Removes from the highest index down so each earlier index still points at its
            // original element.
            for( int i=rows.length-1 ; i>-1 ; i-- ){
                list.remove(rows[i]);
            }
        }
        Vector GetFactors( int[] rows ){
            Vector rtn = new Vector();
            for( int i=0 ; i<rows.length ; i++ ){
                rtn.addElement(list.elementAt(rows[i]));
            }
            // An empty rows array yields null rather than an empty Vector.
            if( rtn.size() == 0 ) return null;
            return rtn;
        }
        public Vector GetData(){ return list; }
        //
        // Implement Abstract Methods
        //
        public int getColumnCount() {
            return 1;
        }
        public int getRowCount() {
            return this.list.size();
        }
        public Object getValueAt( int rowIndex , int columnIndex ) {
           // columnIndex is ignored because the model has only one column.
           return this.list.elementAt(rowIndex);
        }
        public String getColumnName( int col ) {
            return columnName;
        }
    }
/************************************************************  ACTION EVENT   */
     public void actionPerformed( ActionEvent e ) { DoAction( e ); }
     public void keyPressed( KeyEvent e ) {}
     public void keyTyped( KeyEvent e ) {}
     /**
      * Enter released while a button has focus runs the same action as a click; other keys are
      * ignored.
      */
     public void keyReleased( KeyEvent e ) { 
         if( e.getKeyCode() != KeyEvent.VK_ENTER ) return;
         DoAction( e );
     }
       /**
        * Dispatches on the source button: add and delete move the selected rows to the end of the
        * other table, and up and down reorder the right table and reselect the moved block.
        */
       void DoAction( AWTEvent e ) {
           if( e.getSource() == addButton ) {
               int rows[] = selectableList.getSelectedRows();
               if( rows.length == 0 ) return;
               selectedModel.Add( selectableModel.GetFactors(rows) );
               selectableModel.Remove(rows);
               // A TableModelEvent built from only the model reports that all rows may have
               // changed, so each table reloads its row count and values; both tables are
               // refreshed because both Vectors changed.
               selectableList.tableChanged( new TableModelEvent(selectableModel) );
               selectedList.tableChanged( new TableModelEvent(selectedModel) );
           } else 
           if( e.getSource() == deleteButton ) {
               int rows[] = selectedList.getSelectedRows();
               // An empty selection returns silently here, while up and down show an error dialog
               // instead.
               if( rows.length == 0 ) return;
               selectableModel.Add( selectedModel.GetFactors(rows) );
               selectedModel.Remove(rows);
               selectableList.tableChanged( new TableModelEvent(selectableModel) );
               selectedList.tableChanged( new TableModelEvent(selectedModel) );
           } else 
           if( e.getSource() == upButton ){
               int rows[] = selectedList.getSelectedRows();
               if( rows.length == 0 ){
                   JOptionPane.showMessageDialog( Parent , DspLanguage.GetMsgString(83),
                    AppResourceBundle.getString("Button.MoveUp") , JOptionPane.ERROR_MESSAGE );
                   return;
               }
               // A block that already starts at the top cannot move up.
               if( rows[0] == 0 ) return;
               // pos1..pos2 is where the block lands and is reselected afterwards; e.g. rows {2,3}
               // give pos1 1 and pos2 2.
               int pos1 = rows[0] - 1;
               int pos2 = pos1 + rows.length - 1;
               if( ! selectedModel.Move( rows , pos1 ) ) return;
               selectedList.tableChanged( new TableModelEvent(selectedModel) );
               selectedList.setRowSelectionInterval( pos1 , pos2 );
           } else
           if( e.getSource() == downButton ){
               int rows[] = selectedList.getSelectedRows();
               if( rows.length == 0 ){
                   JOptionPane.showMessageDialog( Parent , DspLanguage.GetMsgString(83), 
                     AppResourceBundle.getString("Button.MoveDown") , JOptionPane.ERROR_MESSAGE );
                   return;
               }
               // If the last selected row is the final row, pos1 exceeds the list size and Move
               // returns false, so nothing changes.
               int pos1 = rows[rows.length-1] + 2;  // insertion happens before the rows are removed
               // pos2 reduces to pos1-1; after the originals are removed the block occupies
               // pos1-rows.length..pos1-1, e.g. rows {0,1} give pos1 3 and reselect 1..2.
               int pos2 = pos1 - rows.length + (rows.length-1);
               if( ! selectedModel.Move( rows , pos1 ) ) return;
               selectedList.tableChanged( new TableModelEvent(selectedModel) );
               selectedList.setRowSelectionInterval( pos1-rows.length , pos2 );
           }
       }
//
//  Selected Column Listener 
//
        static class ColumnListener extends MouseAdapter {
            final SelectFactorWithOrderPanel panel;
            ColumnListener( SelectFactorWithOrderPanel panel ){
                this.panel = panel;
            }
            public void mouseClicked( MouseEvent e ){
                if( e.getSource() == panel.selectableList ){
                    panel.addButton.setEnabled( true );
                    panel.deleteButton.setEnabled( false );
                    panel.upButton.setEnabled( false );
                    panel.downButton.setEnabled( false );
                } else
                if( e.getSource() == panel.selectedList ){
                    panel.addButton.setEnabled( false );
                    panel.deleteButton.setEnabled( true );
                    panel.upButton.setEnabled( true );
                    panel.downButton.setEnabled( true );
                }
            }
        }
}
