/*
 * Decodes Base64-serialized BOTP downstream link nodes, turns each target bill into
 * "entityKey:billId" through the table definition cache, and opens botp_relatebills in a new main
 * tab. The page gets the source form id, the bill number, the type and the joined list.
 */
package kd.fi.er.business.utils;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.botp.runtime.BFRowLinkDownNode;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;

public class BotpDrawServiceUtil {
    /** 打开关联单据页面，列出链节点中的下游单据 */
    @SuppressWarnings("unchecked")
    public static void showRelateBills(String formId, String billNo, String nodesBase64, String type, IFormView view) {
        // The text must deserialize to a List of BFRowLinkDownNode; the cast is unchecked, so a
        // wrong element type only fails in the stream below.
        List<BFRowLinkDownNode> nodes = (List<BFRowLinkDownNode>) SerializationUtils.deSerializeFromBase64(nodesBase64);
        // Only the keys of each node's target map are used; for example, bills 11 and 12 of entity
        // a give "a:11,a:12", and no targets give an empty string.
        String bills = nodes.stream().flatMap(n -> n.getTNodes().keySet().stream())
                .map(id -> EntityMetadataCache.loadTableDefine(id.getMainTableId()).getEntityKey() + ":" + id.getBillId())
                .collect(Collectors.joining(","));
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("botp_relatebills");
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        parameter.setCustomParam("formId", formId);
        parameter.setCustomParam("billNo", billNo);
        parameter.setCustomParam("type", type);
        parameter.setCustomParam("bills", bills);
        view.showForm(parameter);
    }
}
