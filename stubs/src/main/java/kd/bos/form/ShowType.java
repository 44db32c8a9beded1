/* Stand-in for the report platform (not the real one): how a form is shown. */
package kd.bos.form;

public enum ShowType {
    MainNewTabPage, Modal, NewWindow, InCurrentForm
}
