/* Stand-in for the report platform (not the real one): a child page closed. */
package kd.bos.form.events;

import java.util.EventObject;

public class ClosedCallBackEvent extends EventObject {
    private final String actionId;

    public ClosedCallBackEvent(Object source, String actionId) {
        super(source);
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}
