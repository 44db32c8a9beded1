/* Stand-in for the report platform (not the real one): the page a plug-in works on. */
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {
    FormShowParameter getFormShowParameter();

    String getEntityId();

    IDataModel getModel();

    <T> T getControl(String key);

    IPageCache getPageCache();

    void showForm(FormShowParameter parameter);

    void showMessage(String message);

    void showMessage(String message, String detail, MessageTypes type);

    void showTipNotification(String message);

    void showSuccessNotification(String message);

    void setVisible(Boolean visible, String... keys);

    void invokeOperation(String operateKey);
}
