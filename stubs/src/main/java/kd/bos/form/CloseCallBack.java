/* Stand-in for the report platform (not the real one): the plug-in and key told when a child page closes. */
package kd.bos.form;

import java.io.Serializable;

public class CloseCallBack implements Serializable {
    private final transient Object plugin;
    private final String actionId;

    public CloseCallBack(Object plugin, String actionId) {
        this.plugin = plugin;
        this.actionId = actionId;
    }

    public Object getPlugin() {
        return plugin;
    }

    public String getActionId() {
        return actionId;
    }
}
