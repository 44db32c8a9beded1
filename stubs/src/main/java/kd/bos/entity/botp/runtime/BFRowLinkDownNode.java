/* Stand-in for the report platform (not the real one): a bill with the bills pushed down from it. */
package kd.bos.entity.botp.runtime;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class BFRowLinkDownNode implements Serializable {
    private final BFRowId rowId;
    private final Map<BFRowId, BFRowLinkDownNode> tNodes = new LinkedHashMap<>();

    public BFRowLinkDownNode(BFRowId rowId) {
        this.rowId = rowId;
    }

    public BFRowId getRowId() {
        return rowId;
    }

    public Map<BFRowId, BFRowLinkDownNode> getTNodes() {
        return tNodes;
    }
}
