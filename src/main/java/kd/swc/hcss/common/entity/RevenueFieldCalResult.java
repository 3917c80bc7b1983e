/*
 * One computed income-proof amount in one currency. The default entry has no currency and the
 * value zero.
 */
package kd.swc.hcss.common.entity;

import java.math.BigDecimal;

/**
 * <p>
 * 收入字段计算结果
 * </p>
 */

public class RevenueFieldCalResult {

    /**
     * Every field is final and set only by the constructor, so an entry never changes once built.
     */
    private final Long currencyId;
    private final String currencyName;
    private final Integer scale;
    private final String sign;
    private final BigDecimal value;
    private final String showValue;

    /**
     * Stores each argument exactly as given, with no checks, so null values pass through to the
     * getters.
     */
    public RevenueFieldCalResult(Long currencyId, String currencyName, Integer scale, String sign,
                                 BigDecimal value, String showValue) {
        this.currencyId = currencyId;
        this.currencyName = currencyName;
        this.scale = scale;
        this.sign = sign;
        this.value = value;
        this.showValue = showValue;
    }

    /**
     * Each call returns a new default entry; the tests recognise it by currency id 0 and show
     * value "0".
     */
    public static RevenueFieldCalResult getInstance() {
        return new RevenueFieldCalResult(0L, "", 0, "", BigDecimal.ZERO, "0");
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public Integer getScale() {
        return scale;
    }

    public String getSign() {
        return sign;
    }

    public BigDecimal getValue() {
        return value;
    }

    public String getShowValue() {
        return showValue;
    }
}
