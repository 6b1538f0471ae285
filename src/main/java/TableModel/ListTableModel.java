package TableModel;

import javax.swing.table.DefaultTableModel;

/** The rows of a view, under the view's column names. */
public class ListTableModel extends DefaultTableModel {
}
