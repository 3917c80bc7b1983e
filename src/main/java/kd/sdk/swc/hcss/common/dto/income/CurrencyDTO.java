/*
 * A currency as a calculation plug-in reports it: id, name, decimal places and sign.
 */
package kd.sdk.swc.hcss.common.dto.income;

/**
 * <p>
 * 币别
 * </p>
 */

public class CurrencyDTO {

    private Long currencyId;
    private String currencyName;
    private Integer scale;
    private String sign;

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
