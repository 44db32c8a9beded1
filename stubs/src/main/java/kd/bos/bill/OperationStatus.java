/* Stand-in for the report platform (not the real one): the status a form opens in. */
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW, EDIT, VIEW
}
