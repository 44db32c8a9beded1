/* Stand-in for the report platform (not the real one): down links between bills, from the table botp_link
 * (stableid, sbillid, ttableid, tbillid); table ids in botp_tabledef (id, entitykey). */
package kd.bos.servicehelper.botp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.botp.runtime.BFRowId;
import kd.bos.entity.botp.runtime.BFRowLinkDownNode;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BFTrackerServiceHelper {
    /**
     * This stub ignores onlyDirect and reads only links whose source is this bill, one level down,
     * whereas the platform, given false, also follows indirect downstream links.
     */
    public static Map<BFRowId, BFRowLinkDownNode> loadBillLinkDownNodes(String entity, Long[] billIds, boolean onlyDirect) {
        Map<BFRowId, BFRowLinkDownNode> result = new LinkedHashMap<>();
        DynamicObject table = QueryServiceHelper.queryOne("botp_tabledef", "id", new QFilter[]{new QFilter("entitykey", "=", entity)});
        if (table == null) {
            return result;
        }
        Long tableId = table.getLong("id");
        for (Long billId : billIds) {
            BFRowLinkDownNode node = new BFRowLinkDownNode(new BFRowId(tableId, billId));
            for (DynamicObject link : QueryServiceHelper.query("botp_link", "ttableid,tbillid",
                    new QFilter[]{new QFilter("stableid", "=", tableId), new QFilter("sbillid", "=", billId)})) {
                BFRowId target = new BFRowId(link.getLong("ttableid"), link.getLong("tbillid"));
                node.getTNodes().put(target, new BFRowLinkDownNode(target));
            }
            if (!node.getTNodes().isEmpty()) {
                result.put(node.getRowId(), node);
            }
        }
        return result;
    }
}
