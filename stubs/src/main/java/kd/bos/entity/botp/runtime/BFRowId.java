/* Stand-in for the report platform (not the real one): a bill row in the link tracker: its table id and bill id. */
package kd.bos.entity.botp.runtime;

import java.io.Serializable;
import java.util.Objects;

public class BFRowId implements Serializable {
    private final Long mainTableId;
    private final Long billId;

    public BFRowId(Long mainTableId, Long billId) {
        this.mainTableId = mainTableId;
        this.billId = billId;
    }

    public Long getMainTableId() {
        return mainTableId;
    }

    public Long getBillId() {
        return billId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BFRowId && Objects.equals(mainTableId, ((BFRowId) o).mainTableId)
                && Objects.equals(billId, ((BFRowId) o).billId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mainTableId, billId);
    }
}
