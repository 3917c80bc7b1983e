/*
 * The base of the income-proof bill operation chain. Each check passes by default; operation is
 * left to the concrete operation, and the overload with variables ignores them unless overridden.
 */
package kd.swc.hcss.business.web.income.billop;

import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.swc.hcss.common.util.BaseResult;

/**
 * <p>
 * 单据操作
 * </p>
 */

public abstract class BaseOperation {

    public BaseResult<?> beforeOperation(DynamicObject billData, OperateOption option, AbstractFormPlugin plugin) {
        return BaseResult.success(null);
    }

    public BaseResult<?> beforeOperation(DynamicObject billData) {
        return BaseResult.success(null);
    }

    public BaseResult<?> beforeOperation(ListSelectedRowCollection listSelectedData, OperateOption option,
                                         AbstractFormPlugin plugin) {
        return BaseResult.success(null);
    }

    public BaseResult<?> validator(DynamicObject billData) {
        return BaseResult.success(null);
    }

    public abstract BaseResult<?> operation(DynamicObject[] billDataArray, String operationKey);

    public BaseResult<?> operation(DynamicObject[] billDataArray, String operationKey,
                                   Map<String, String> variableValues) {
        return operation(billDataArray, operationKey);
    }
}
