/*
 * Runs the shared-center pre-check of IncomeProofBillService before income-proof bill operations,
 * as a decorator over another BaseOperation. For calls that carry an OperateOption, the check is
 * skipped when the "currbizappid" variable equals "hstc" or "40A+670S4LST". Otherwise the single
 * bill, or the bills re-queried by the selected ids, are passed to the service. The overload that
 * takes only a bill runs the wrapped operation's check first and returns its failure as is.
 */
package kd.swc.hcss.business.web.income.billop;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.DomainFactory;
import kd.swc.hcss.business.service.income.IncomeProofBillService;
import kd.swc.hcss.common.util.BaseResult;

/**
 * <p>
 * 共享中心相关操作
 * </p>
 */

public class SscOperation extends BaseOperationDecorator {

    private static final Log logger = LogFactory.getLog(SscOperation.class);

    private IncomeProofBillService incomeProofBillService = DomainFactory.getInstance(IncomeProofBillService.class);

    SscOperation(BaseOperation before) {
        super(before);
    }

    @Override
    public BaseResult<?> beforeOperation(DynamicObject billData,
                                         OperateOption option, AbstractFormPlugin plugin) {
        // 指定业务应用下不进行共享中心校验
        if ("hstc".equals(option.getVariableValue("currbizappid", "")) || "40A+670S4LST".equals(option.getVariableValue("currbizappid", ""))) {
            // For those two app ids the bill is not checked at all.
            return BaseResult.success(null);
        }
        return beforeSscOperation(billData, option, plugin);
    }

    @Override
    public BaseResult<?> beforeOperation(DynamicObject dynamicObject) {
        // A failure of the wrapped operation's check is returned before the shared-center check.
        BaseResult baseResult = super.beforeOperation(dynamicObject);
        if (!baseResult.isSuccess()){
            return baseResult;
        }
        return beforeSscOperation(dynamicObject);
    }

    @Override
    public BaseResult<?> beforeOperation(ListSelectedRowCollection listSelectedData, OperateOption option, AbstractFormPlugin plugin) {
        if ("hstc".equals(option.getVariableValue("currbizappid", "")) || "40A+670S4LST".equals(option.getVariableValue("currbizappid", ""))) {
            return BaseResult.success(null);
        }
        // Primary keys are cast to Long, so the selected rows must have Long keys.
        List<Long> idList = listSelectedData.stream().map(data -> (Long) data.getPrimaryKeyValue()).collect(Collectors.toList());
        QFilter filter = new QFilter("id", "in", idList);
        // Only id and billno are loaded, so the service checks bills that carry just those fields.
        DynamicObjectCollection collection = incomeProofBillService.queryIncomeProofBillHandleCol("id,billno", filter, "");
        return incomeProofBillService.beforeSscOperation(collection.toArray(new DynamicObject[0]));
    }

    /**
     * Wraps the single bill in an array because the service checks bills as a batch.
     */
    private BaseResult<?> beforeSscOperation(DynamicObject dynamicObject, OperateOption option, AbstractFormPlugin plugin) {
        // 指定业务应用下不进行共享中心校验
        if ("hstc".equals(option.getVariableValue("currbizappid", "")) || "40A+670S4LST".equals(option.getVariableValue("currbizappid", ""))) {
            return BaseResult.success(null);
        }
        return incomeProofBillService.beforeSscOperation(new DynamicObject[]{dynamicObject});
    }


    /**
     * Reached from the overload without options, so no app-id bypass applies here.
     */
    private BaseResult<?> beforeSscOperation(DynamicObject dynamicObject) {
        return incomeProofBillService.beforeSscOperation(new DynamicObject[]{dynamicObject});
    }

}
