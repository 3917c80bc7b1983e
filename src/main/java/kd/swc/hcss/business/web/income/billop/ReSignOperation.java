/*
 * Re-signs income-proof bills through the electronic-contract service, after the shared-center
 * checks of SscOperation. Before the operation it opens the modal "hcss_dealresign" form with the
 * selected bill ids and a legal entity, and sets a close callback to the plugin. operation reads
 * the chosen entity from the "lawentity" variable and then works in two passes. First, sign fills
 * each bill's contract number or failure reason, and super.operation runs on all bills in a new
 * transaction. Then signNew signs again the bills that got a number, and the bills that fail that
 * step go through super.operation once more. Errors are gathered per bill id.
 */
package kd.swc.hcss.business.web.income.billop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.model.econtract.SignRespParam;
import kd.hr.hbp.common.util.DomainFactory;
import kd.swc.hcss.business.service.income.IncomeProofBillService;
import kd.swc.hcss.common.util.BaseResult;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * <p>
 * 重新签署
 * </p>
 */

public class ReSignOperation extends SscOperation {

    private static final Log LOGGER = LogFactory.getLog(ReSignOperation.class);

    /**
     * Used for the list query and for both signing calls.
     */
    private IncomeProofBillService incomeProofBillService = DomainFactory.getInstance(IncomeProofBillService.class);

    public ReSignOperation(BaseOperation before) {
        super(before);
    }

    @Override
    public BaseResult<?> beforeOperation(DynamicObject billData, OperateOption option,
                                         AbstractFormPlugin plugin) {
        // The shared-center check runs first; if it fails, its result is returned as is and no
        // form opens.
        BaseResult baseResult = super.beforeOperation(billData, option, plugin);
        if (!baseResult.isSuccess()){
            return baseResult;
        }
        FormShowParameter parameter = new FormShowParameter();
        parameter.setCustomParam("lawentity", billData.getLong("lawentity.id"));
        // The single id is wrapped in a list, so the form gets the same shape as from the list
        // view.
        parameter.setCustomParam("id", Collections.singletonList(billData.getLong("id")));
        parameter.setFormId("hcss_dealresign");
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        if (plugin != null) {
            // Without a plugin the form still opens, but no callback brings its result back.
            parameter.setCloseCallBack(new CloseCallBack(plugin, "hcss_dealresign"));
        }
        return BaseResult.form(parameter);
    }

    @Override
    public BaseResult<?> beforeOperation(ListSelectedRowCollection listSelectedData, OperateOption option,
                                         AbstractFormPlugin plugin) {
        BaseResult baseResult = super.beforeOperation(listSelectedData, option, plugin);
        if (!baseResult.isSuccess()){
            return baseResult;
        }
        // Primary keys are cast to Long, so the selected rows must have Long keys.
        List<Long> idList = listSelectedData.stream().map(data -> (Long) data.getPrimaryKeyValue()).collect(Collectors.toList());
        QFilter filter = new QFilter("id", "in", idList);
        DynamicObjectCollection collection = incomeProofBillService.queryIncomeProofBillHandleCol("id,lawentity.id", filter, "");
        // Keeps a legal entity only when all selected bills share it. For entities 5, 5, 7 the
        // value is 5 after two rows, then 7 differs, so it resets to 0 and the scan stops.
        Long lawEntityId = 0L;
        for (DynamicObject data : collection) {
            Long id = data.getLong("lawentity.id");
            if (lawEntityId != 0L && !lawEntityId.equals(id)) {
                lawEntityId = 0L;
                break;
            }
            lawEntityId = id;
        }
        FormShowParameter parameter = new FormShowParameter();
        parameter.setCustomParam("lawentity", lawEntityId);
        parameter.setCustomParam("id", idList);
        parameter.setFormId("hcss_dealresign");
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        if (plugin != null) {
            parameter.setCloseCallBack(new CloseCallBack(plugin, "hcss_dealresign"));
        }
        return BaseResult.form(parameter);
    }

    @Override
    public BaseResult<?> validator(DynamicObject billData) {
        String issueType = billData.getString("issuetype");
        String dealStatus = billData.getString("dealstatus");
        // Only issue type "1" with deal status "I" or "F" may be re-signed.
        boolean isResign = "1".equals(issueType) && ("I".equals(dealStatus) || "F".equals(dealStatus));
        if (isResign) {
            return BaseResult.success(null);
        } else {
            return BaseResult.fail(ResManager.loadKDString("办理状态为“待开具”或“签署失败”、开具形式为“电子证明”的数据才能重新签署。",
                "ReSignOperation_0", "swc-hcss-business", new Object[]{}));
        }
    }

    @Override
    public BaseResult<?> operation(DynamicObject[] billDataArray, String operationKey, Map<String, String> variableValues) {
        // A missing variable gives 0; a non-numeric value throws NumberFormatException before any
        // signing.
        Long lawEntityId = Long.parseLong(variableValues.getOrDefault("lawentity", "0"));
        Map<Long, String> errorMap = new HashMap<>(16);
        // The first pass signs every bill; a failure does not stop the loop, it is only recorded.
        for (DynamicObject billData : billDataArray) {
            sign(billData, lawEntityId, errorMap);
        }
        // super.operation runs in a new transaction, apart from any outer one. If it fails, that
        // result is returned at once, before the second pass and without the collected errors.
        try (TXHandle txHandle = TX.requiresNew()) {
            BaseResult<?> result = super.operation(billDataArray, operationKey);
            if (!result.isSuccess()) {
                return result;
            }
        }
        // Collects only bills whose second signing failed; bills with no contract number count as
        // signed and are left out.
        List<DynamicObject> signFailList = new ArrayList<>(billDataArray.length);
        for (DynamicObject billData : billDataArray) {
            if(!signNew(billData, lawEntityId, errorMap)) {
                signFailList.add(billData);
            }
        }
        // Runs outside the new transaction, on the failed bills only, and also runs when that list
        // is empty.
        BaseResult<?> baseResult = super.operation(signFailList.toArray(new DynamicObject[0]), operationKey);
        // Any error from either pass replaces the chain's result with a map from bill id to
        // "billno：message".
        if (errorMap.isEmpty()) {
            return baseResult;
        } else {
            return BaseResult.failMap(errorMap);
        }
    }

    /**
     * Requests signing with the flag true and writes the outcome onto the bill. lawentity is set
     * in both cases, and whichever of contract number and failure reason does not apply is
     * cleared.
     */
    private void sign(DynamicObject billData, Long lawEntityId, Map<Long, String> errorMap) {
        BaseResult<SignRespParam> baseResult = incomeProofBillService.encontractSign(billData, lawEntityId, true);
        if (baseResult.isSuccess()) {
            billData.set("econnumber", baseResult.getData().getContractNo());
            billData.set("lawentity", lawEntityId);
            billData.set("econtfailreason", "");
        } else {
            String message = baseResult.getMessage();
            // Messages are cut to 200 characters, so a 250-character message keeps its first 200;
            // errorMap gets the same cut text.
            message = message.length() > 200 ? message.substring(0,200) : message;
            billData.set("econtfailreason", message);
            billData.set("lawentity", lawEntityId);
            billData.set("econnumber", "");
            // Keys are bill ids, so a failure in signNew for the same bill overwrites this entry.
            errorMap.put(billData.getLong("id"), billData.getString("billno") + "：" + message);
        }
    }

    private boolean signNew(DynamicObject billData, Long lawEntityId, Map<Long, String> errorMap) {
        // Returns true for bills with no contract number, so only bills that signed in the first
        // pass are signed again. On failure the number is cleared and the reason is stored.
        if (SWCStringUtils.isNotEmpty(billData.getString("econnumber"))) {
            BaseResult<SignRespParam> baseResult = incomeProofBillService.signNew(billData, lawEntityId);
            if(!baseResult.isSuccess()){
                String message = baseResult.getMessage();
                message = message.length() > 200 ? message.substring(0,200) : message;
                billData.set("econtfailreason", message);
                billData.set("econnumber", "");
                errorMap.put(billData.getLong("id"), billData.getString("billno") + "：" + message);
            }
            return  baseResult.isSuccess();
        }
        return true;

    }
}
