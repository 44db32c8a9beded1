/* Stand-in for the report platform (not the real one): the selection of a grid. */
package kd.bos.form.control;

public class EntryState {
    private int[] selectedRows = new int[0];

    public int[] getSelectedRows() {
        return selectedRows;
    }

    public void setSelectedRows(int[] selectedRows) {
        this.selectedRows = selectedRows;
    }
}
