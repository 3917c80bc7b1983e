/*
 * Wraps another operation and hands every call on to it, so that a subclass adds its own steps
 * around the wrapped operation's through super.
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
 * 单据操作装饰
 * </p>
 */

public class BaseOperationDecorator extends BaseOperation {

    /**
     * The wrapped operation, fixed at construction; each override below forwards to it, so a
     * subclass that changes only some methods keeps the wrapped behaviour for the rest.
     */
    private final BaseOperation before;

    public BaseOperationDecorator(BaseOperation before) {
        this.before = before;
    }

    @Override
    public BaseResult<?> beforeOperation(DynamicObject billData, OperateOption option, AbstractFormPlugin plugin) {
        return before.beforeOperation(billData, option, plugin);
    }

    @Override
    public BaseResult<?> beforeOperation(DynamicObject billData) {
        return before.beforeOperation(billData);
    }

    @Override
    public BaseResult<?> beforeOperation(ListSelectedRowCollection listSelectedData, OperateOption option,
                                         AbstractFormPlugin plugin) {
        return before.beforeOperation(listSelectedData, option, plugin);
    }

    @Override
    public BaseResult<?> validator(DynamicObject billData) {
        return before.validator(billData);
    }

    @Override
    public BaseResult<?> operation(DynamicObject[] billDataArray, String operationKey) {
        return before.operation(billDataArray, operationKey);
    }

    @Override
    public BaseResult<?> operation(DynamicObject[] billDataArray, String operationKey,
                                   Map<String, String> variableValues) {
        // Forwards this overload straight to the wrapped operation instead of relying on the
        // inherited version, which would call the two-argument operation and drop the variable
        // map, so a wrapped operation that reads variables (such as "lawentity" for re-signing)
        // still receives them.
        return before.operation(billDataArray, operationKey, variableValues);
    }
}
