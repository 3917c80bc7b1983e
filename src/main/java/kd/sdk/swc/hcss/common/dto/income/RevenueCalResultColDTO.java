/*
 * What a calculation plug-in returns: whether it succeeded, its errors, and one result a currency.
 */
package kd.sdk.swc.hcss.common.dto.income;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 收入计算结果集
 * </p>
 */

public class RevenueCalResultColDTO {

    private Boolean success;
    private Set<String> errors;
    private List<RevenueCalResultDTO> calResultList;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Set<String> getErrors() {
        return errors;
    }

    public void setErrors(Set<String> errors) {
        this.errors = errors;
    }

    public List<RevenueCalResultDTO> getCalResultList() {
        return calResultList;
    }

    public void setCalResultList(List<RevenueCalResultDTO> calResultList) {
        this.calResultList = calResultList;
    }
}
