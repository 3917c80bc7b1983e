/*
 * A way of computing the amounts of an income proof from the caller's parameter map.
 */
package kd.swc.hcss.business.web.income;

import java.util.List;
import java.util.Map;

import kd.swc.hcss.common.entity.RevenueFieldCalResult;
import kd.swc.hcss.common.util.BaseResult;

/**
 * <p>
 * 收入计算
 * </p>
 */

public interface IncomeCalGenerator {

    BaseResult<List<RevenueFieldCalResult>> cal(Map<String, Object> param);
}
