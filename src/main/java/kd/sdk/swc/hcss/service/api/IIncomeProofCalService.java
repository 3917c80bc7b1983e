/*
 * The extension point of the custom income calculation: a plug-in implements it, and the caller
 * names the plug-in's class in the parameter map under "plugpath".
 */
package kd.sdk.swc.hcss.service.api;

import java.util.Map;

import kd.sdk.swc.hcss.common.dto.income.RevenueCalResultColDTO;

/**
 * <p>
 * 收入证明个性化计算服务
 * </p>
 */

public interface IIncomeProofCalService {

    RevenueCalResultColDTO calIncomeProof(Map<String, Object> param);
}
