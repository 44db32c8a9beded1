/* Stand-in for the report platform (not the real one): the base of a form plug-in; the page hands itself in. */
package kd.bos.form.plugin;

import java.util.EventObject;
import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.PreOpenFormEventArgs;

public class AbstractFormPlugin {
    private IFormView view;
    private final Set<String> itemClickControls = new LinkedHashSet<>();

    public void setView(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    public IDataModel getModel() {
        return view.getModel();
    }

    public IPageCache getPageCache() {
        return view.getPageCache();
    }

    public <T> T getControl(String key) {
        return view.getControl(key);
    }

    public String getPluginName() {
        return getClass().getName();
    }

    /**
     * The keys are ignored in this stub, so no click listener is registered, unlike the platform,
     * which registers the plug-in for clicks on those controls.
     */
    public void addClickListeners(String... keys) {
    }

    public void addItemClickListeners(String... keys) {
        itemClickControls.addAll(java.util.Arrays.asList(keys));
    }

    public Set<String> getItemClickControls() {
        return itemClickControls;
    }

    public void preOpenForm(PreOpenFormEventArgs e) {
    }

    public void registerListener(EventObject e) {
    }

    public void afterBindData(EventObject e) {
    }

    public void itemClick(ItemClickEvent evt) {
    }

    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
    }

    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
    }
}
