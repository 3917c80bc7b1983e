/*
 * The candidate statuses of income-proof bills per operation key: bill, audit and deal status.
 * "default_status" marks a field that is left as it is. Deal statuses: "A" awaiting approval,
 * "I" to be issued, "S" signing, "F" signing failed, "E" issued.
 */
package kd.swc.hcss.common.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * <p>
 * 收入证明状态
 * </p>
 */

public enum IncomeProofStatusEnum {

    BEGIN_CHECK_APPROVE("begincheckapprove", "B", "B", "A"),
    BEGIN_CHECK_APPROVE_CUSTOM("begincheckapprove", "B", "B", "default_status"),
    AUTO_SIGN_SUCCESS("autosign", "default_status", "default_status", "S"),
    AUTO_SIGN_FAIL("autosign", "default_status", "default_status", "F"),
    RE_SIGN_SUCCESS("resign", "default_status", "default_status", "S"),
    RE_SIGN_FAIL("resign", "default_status", "default_status", "F"),
    SIGNBACK_SUCCESS("signsuccess", "C", "C", "E"),
    SIGNBACK_FAIL("signsuccess", "default_status", "default_status", "F");

    private final String operationKey;
    private final String billStatus;
    private final String auditStatus;
    private final String dealStatus;

    IncomeProofStatusEnum(String operationKey, String billStatus, String auditStatus, String dealStatus) {
        this.operationKey = operationKey;
        this.billStatus = billStatus;
        this.auditStatus = auditStatus;
        this.dealStatus = dealStatus;
    }

    /**
     * 操作对应的候选状态，按声明顺序
     */
    public static List<IncomeProofStatusEnum> getOperationEnumList(String operationKey) {
        return Arrays.stream(values()).filter(status -> status.operationKey.equals(operationKey))
            .collect(Collectors.toList());
    }

    public String getBillStatus() {
        return billStatus;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getDealStatus() {
        return dealStatus;
    }
}
