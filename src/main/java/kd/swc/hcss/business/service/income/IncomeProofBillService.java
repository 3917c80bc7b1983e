/*
 * Reads and saves income-proof bills, checks whether the shared task center holds them, and
 * creates and signs their electronic contracts. A refusal of the contract server becomes a failed
 * result with its message.
 */
package kd.swc.hcss.business.service.income;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.econtract.EContractServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.model.econtract.SignRespParam;
import kd.swc.hcss.common.util.BaseResult;

/**
 * <p>
 * 收入证明单据服务
 * </p>
 */

public class IncomeProofBillService {

    /**
     * Every read and save of an income-proof bill goes through this helper over the
     * "hcss_incomeproofbill" entity, so the query and save methods below see the same stored rows.
     */
    private final HRBaseServiceHelper billHelper = new HRBaseServiceHelper("hcss_incomeproofbill");

    /**
     * Reads the shared task center's task entity; only its "billid" column is queried, to tell
     * which bills already have a task there.
     */
    private final HRBaseServiceHelper taskHelper = new HRBaseServiceHelper("hstc_task");

    /**
     * The single filter is wrapped in an array for the helper; selectProperties is a
     * comma-separated column list, and an empty orderBy leaves the order to the helper.
     */
    public DynamicObjectCollection queryIncomeProofBillHandleCol(String selectProperties, QFilter filter, String orderBy) {
        return billHelper.queryOriginalCollection(selectProperties, new QFilter[]{filter}, orderBy);
    }

    /**
     * One call writes the whole array; the tests use it both to insert new bills and to store
     * changed ones.
     */
    public void saveOrUpdateIncomeBillData(DynamicObject[] billDataArray) {
        billHelper.save(billDataArray);
    }

    /**
     * 共享中心校验：共享任务中心已有任务的单据不能在此操作
     */
    public BaseResult<?> beforeSscOperation(DynamicObject[] billDataArray) {
        // Collects the ids of the bills passed in, so that one "in" query covers them all instead
        // of one query per bill.
        List<Long> idList = Arrays.stream(billDataArray).map(billData -> billData.getLong("id")).collect(Collectors.toList());
        // A set of the bill ids that have a task, so duplicate tasks collapse and the loop below
        // checks each bill with one lookup.
        Set<Long> taskBillIds = taskHelper.queryOriginalCollection("billid", new QFilter[]{new QFilter("billid", "in", idList)}, "")
            .stream().map(task -> task.getLong("billid")).collect(Collectors.toSet());
        // Keyed by bill id, so a bill passed twice gives one entry; since it is a HashMap, the
        // joined failure message follows map order, not array order.
        Map<Long, String> errorMap = new HashMap<>(16);
        for (DynamicObject billData : billDataArray) {
            if (taskBillIds.contains(billData.getLong("id"))) {
                // The message starts with the bill number and a full-width colon, which the tests
                // match with startsWith.
                errorMap.put(billData.getLong("id"), billData.getString("billno") + "：" + ResManager.loadKDString(
                    "单据已在共享任务中心处理，不能在此操作。", "IncomeProofBillService_0", "swc-hcss-business", new Object[]{}));
            }
        }
        // For bills 101 and 102 where only 102 has a task, the result is a failure whose data is
        // {102: "SR-102：…"} and whose message is that one line.
        return errorMap.isEmpty() ? BaseResult.success(null) : BaseResult.failMap(errorMap);
    }

    /**
     * 创建电子合同，onlyCreate 为 false 时随即签署
     */
    public BaseResult<SignRespParam> encontractSign(DynamicObject billData, Long lawEntityId, boolean onlyCreate) {
        // A RuntimeException from either creating or signing becomes a failed result carrying its
        // message, so callers get a result instead of an exception.
        try {
            SignRespParam signRespParam = EContractServiceHelper.createContract(billData.getString("billno"), lawEntityId);
            // With onlyCreate true the contract is created but left unsigned, and the returned
            // parameter still carries its contract number.
            if (!onlyCreate) {
                // Signs the contract number that creation just returned, so creation has to
                // succeed first.
                EContractServiceHelper.sign(signRespParam.getContractNo(), lawEntityId);
            }
            return BaseResult.success(signRespParam);
        } catch (RuntimeException e) {
            return BaseResult.fail(e.getMessage());
        }
    }

    /**
     * 签署单据已有的电子合同
     */
    public BaseResult<SignRespParam> signNew(DynamicObject billData, Long lawEntityId) {
        try {
            // Signs the contract whose number is already stored in the bill's "econnumber" field;
            // no new contract is created here.
            return BaseResult.success(EContractServiceHelper.sign(billData.getString("econnumber"), lawEntityId));
        } catch (RuntimeException e) {
            return BaseResult.fail(e.getMessage());
        }
    }
}
