/*
 * One amount that a calculation plug-in computed, in one currency, with the text to show.
 */
package kd.sdk.swc.hcss.common.dto.income;

import java.math.BigDecimal;

/**
 * <p>
 * 收入计算结果
 * </p>
 */

public class RevenueCalResultDTO {

    private CurrencyDTO currency;
    private BigDecimal value;
    private String showValue;

    public CurrencyDTO getCurrency() {
        return currency;
    }

    public void setCurrency(CurrencyDTO currency) {
        this.currency = currency;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }
}
