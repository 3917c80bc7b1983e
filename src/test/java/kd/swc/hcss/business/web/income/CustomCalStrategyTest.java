/*
 * CustomCalStrategy.cal with plug-ins named in "plugpath".
 */
package kd.swc.hcss.business.web.income;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.sdk.swc.hcss.common.dto.income.CurrencyDTO;
import kd.sdk.swc.hcss.common.dto.income.RevenueCalResultColDTO;
import kd.sdk.swc.hcss.common.dto.income.RevenueCalResultDTO;
import kd.sdk.swc.hcss.service.api.IIncomeProofCalService;
import kd.swc.hcss.common.entity.RevenueFieldCalResult;
import kd.swc.hcss.common.util.BaseResult;

/**
 * Each test builds a new CustomCalStrategy and points "plugpath" at a plug-in class name, which is
 * either Plugin below or a name chosen to fail.
 */
class CustomCalStrategyTest {

    /**
     * One result per entry of "amounts" (currency id to value), a failure with "error", nothing with "none".
     */
    public static class Plugin implements IIncomeProofCalService {
        @Override
        @SuppressWarnings("unchecked")
        public RevenueCalResultColDTO calIncomeProof(Map<String, Object> param) {
            // Returning null simulates a plug-in that gives no result collection at all.
            if (param.containsKey("none")) {
                return null;
            }
            RevenueCalResultColDTO col = new RevenueCalResultColDTO();
            // Success is false exactly when "error" is present in the parameters.
            col.setSuccess(!param.containsKey("error"));
            // The error set always holds one element, the "error" value, which is null when no
            // error was given.
            col.setErrors(Collections.singleton((String) param.get("error")));
            col.setCalResultList(new ArrayList<>());
            ((Map<Long, BigDecimal>) param.get("amounts")).forEach((id, value) -> {
                CurrencyDTO currency = new CurrencyDTO();
                currency.setCurrencyId(id);
                currency.setCurrencyName("C" + id);
                currency.setSign("$");
                RevenueCalResultDTO dto = new RevenueCalResultDTO();
                dto.setCurrency(currency);
                dto.setValue(value);
                // String concatenation keeps the BigDecimal's scale, so 1700.50 shows as
                // "$1700.50".
                dto.setShowValue("$" + value);
                col.getCalResultList().add(dto);
            });
            return col;
        }
    }

    /**
     * Builds a parameter map that names the plug-in and holds two amounts: currency 1 with 12000
     * and currency 2 with 1700.50.
     */
    private static Map<String, Object> param(String plugPath) {
        Map<String, Object> param = new HashMap<>();
        param.put("plugpath", plugPath);
        Map<Long, BigDecimal> values = new LinkedHashMap<>();
        values.put(1L, new BigDecimal("12000"));
        values.put(2L, new BigDecimal("1700.50"));
        param.put("amounts", values);
        return param;
    }

    /**
     * Passes only when the result holds nothing but the default entry, matching
     * RevenueFieldCalResult.getInstance.
     */
    private static void assertOnlyDefault(BaseResult<List<RevenueFieldCalResult>> result) {
        assertEquals(1, result.getData().size());
        assertEquals(0L, result.getData().get(0).getCurrencyId());
        assertEquals("0", result.getData().get(0).getShowValue());
    }

    @Test
    void pluginResultsBecomeOneEntryPerCurrency() {
        BaseResult<List<RevenueFieldCalResult>> result = new CustomCalStrategy().cal(param(Plugin.class.getName()));
        assertTrue(result.isSuccess());
        // Two amounts go in, so two entries are expected, one per currency and in plug-in order.
        assertEquals(2, result.getData().size());
        RevenueFieldCalResult entry = result.getData().get(1);
        assertEquals(2L, entry.getCurrencyId());
        assertEquals("C2", entry.getCurrencyName());
        assertEquals("$", entry.getSign());
        // BigDecimal.equals compares scale as well, so the value has to arrive unchanged as
        // 1700.50 and not as 1700.5.
        assertEquals(new BigDecimal("1700.50"), entry.getValue());
        assertEquals("$1700.50", entry.getShowValue());
    }

    @Test
    void pluginFailureGivesErrorsAsJsonAndDefaultEntry() {
        Map<String, Object> param = param(Plugin.class.getName());
        param.put("error", "no salary");
        BaseResult<List<RevenueFieldCalResult>> result = new CustomCalStrategy().cal(param);
        assertFalse(result.isSuccess());
        // The plug-in's error set is expected as the message, written as a JSON array: ["no
        // salary"].
        assertEquals("[\"no salary\"]", result.getMessage());
        assertOnlyDefault(result);
    }

    @Test
    void unusablePluginGivesSuccessWithDefaultEntry() {
        Map<String, Object> none = param(Plugin.class.getName());
        none.put("none", true);
        // Three unusable plug-ins: a class that cannot be found, a class that does not implement
        // IIncomeProofCalService, and a plug-in that returns null; each is expected to give
        // success with only the default entry.
        for (Map<String, Object> param : Arrays.asList(param("kd.missing.Plugin"), param("java.lang.Object"), none)) {
            BaseResult<List<RevenueFieldCalResult>> result = new CustomCalStrategy().cal(param);
            assertTrue(result.isSuccess());
            assertOnlyDefault(result);
        }
    }

    @Test
    void emptyPlugPathThrows() {
        // An empty "plugpath" is expected to throw rather than come back as a result.
        assertThrows(RuntimeException.class, () -> new CustomCalStrategy().cal(param("")));
    }
}
