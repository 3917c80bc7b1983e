/*
 * Sets bill, audit and deal status on income-proof bills for an operation key, then saves all the
 * bills in one call. IncomeProofStatusEnum supplies the candidate statuses for the key. With no
 * candidate the operation ends at once with a success and no save. With one candidate it is
 * applied to every bill, and with several the status is chosen per bill from the bill's own
 * fields. A status field whose enum value is "default_status" is left unchanged.
 */
package kd.swc.hcss.business.web.income.billop;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.DomainFactory;
import kd.swc.hcss.business.service.income.IncomeProofBillService;
import kd.swc.hcss.common.enums.IncomeProofStatusEnum;
import kd.swc.hcss.common.util.BaseResult;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * <p>
 * 状态操作
 * </p>
 */

public class StatusOperation extends BaseOperation {

    private IncomeProofBillService incomeProofBillService = DomainFactory.getInstance(IncomeProofBillService.class);

    @Override
    public BaseResult<?> operation(DynamicObject[] billDataArray, String operationKey) {
        // Looked up once, so every bill in the batch gets the same candidates.
        List<IncomeProofStatusEnum> operationEnumList = IncomeProofStatusEnum.getOperationEnumList(operationKey);
        for (DynamicObject billData : billDataArray) {
            // An empty candidate list returns on the first bill, before any save; an empty bill
            // array skips the loop but is still saved.
            if (operationEnumList.isEmpty()) {
                return BaseResult.success("statusEnum is null");
            } else if (operationEnumList.size() == 1) {
                incomeProofBillSetStatus(billData, operationEnumList.get(0));
            } else {
                //多个候选状态时，按操作和单据数据确定状态
                if ("begincheckapprove".equals(operationKey)) {
                    // The choice depends on isuploadtpl: true selects BEGIN_CHECK_APPROVE_CUSTOM,
                    // false selects BEGIN_CHECK_APPROVE.
                    if (billData.getBoolean("isuploadtpl")) {
                        incomeProofBillSetStatus(billData, IncomeProofStatusEnum.BEGIN_CHECK_APPROVE_CUSTOM);
                    }else {
                        incomeProofBillSetStatus(billData, IncomeProofStatusEnum.BEGIN_CHECK_APPROVE);
                    }
                }
                if ("autosign".equals(operationKey)) {
                    // An empty econtfailreason counts as success, so the reason left by the
                    // signing step decides the status.
                    if (SWCStringUtils.isEmpty(billData.getString("econtfailreason"))) {
                        incomeProofBillSetStatus(billData, IncomeProofStatusEnum.AUTO_SIGN_SUCCESS);
                    }else {
                        incomeProofBillSetStatus(billData, IncomeProofStatusEnum.AUTO_SIGN_FAIL);
                    }
                }
                if ("resign".equals(operationKey)) {
                    // This reads the value that ReSignOperation's sign and signNew write: empty
                    // after a successful signing, a cut-down message after a failure.
                    if (SWCStringUtils.isEmpty(billData.getString("econtfailreason"))) {
                        incomeProofBillSetStatus(billData, IncomeProofStatusEnum.RE_SIGN_SUCCESS);
                    }else {
                        incomeProofBillSetStatus(billData, IncomeProofStatusEnum.RE_SIGN_FAIL);
                    }
                }
                if ("signsuccess".equals(operationKey)) {
                    // Follows the same empty-means-success rule on econtfailreason as the two
                    // signing keys above.
                    if (SWCStringUtils.isEmpty(billData.getString("econtfailreason"))) {
                        incomeProofBillSetStatus(billData, IncomeProofStatusEnum.SIGNBACK_SUCCESS);
                    }else {
                        incomeProofBillSetStatus(billData, IncomeProofStatusEnum.SIGNBACK_FAIL);
                    }
                }
            }
        }
        // All bills are saved together, including any whose key has several candidates but matched
        // none of the four branches and so kept its old status.
        incomeProofBillService.saveOrUpdateIncomeBillData(billDataArray);
        // The data here is null, while the no-candidate case returns a text message.
        return BaseResult.success(null);
    }

    /**
     * 设置收入证明单据状态
     */
    private void incomeProofBillSetStatus(DynamicObject billData, IncomeProofStatusEnum incomeProofStatusEnum) {
        String billStatus = incomeProofStatusEnum.getBillStatus();
        String auditStatus = incomeProofStatusEnum.getAuditStatus();
        String dealStatus = incomeProofStatusEnum.getDealStatus();
        // "default_status" marks a field to keep, so an enum entry that carries only a deal status
        // changes dealstatus alone.
        if (!"default_status".equals(billStatus)) {
            billData.set("billstatus", billStatus);
        }
        if (! "default_status".equals(auditStatus)) {
            billData.set("auditstatus", auditStatus);
        }
        if (! "default_status".equals(dealStatus)) {
            billData.set("dealstatus", dealStatus);
        }
    }
}
