/*
 * Computes income-proof amounts by handing the parameter map to a pluggable service, whose class
 * name is in the map under "plugpath", and turns its per-currency results into
 * RevenueFieldCalResult entries. The class is created reflectively on every call to cal. If it
 * cannot be created, is of the wrong type, or returns nothing, the caller still gets a success
 * holding one default result. A failure reported by the service becomes a failed result whose
 * message is its error set as JSON, and that result also carries one default entry, so callers
 * always find data.
 */
package kd.swc.hcss.business.web.income;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.swc.hcss.common.dto.income.CurrencyDTO;
import kd.sdk.swc.hcss.common.dto.income.RevenueCalResultColDTO;
import kd.sdk.swc.hcss.common.dto.income.RevenueCalResultDTO;
import kd.sdk.swc.hcss.service.api.IIncomeProofCalService;
import kd.swc.hcss.common.entity.RevenueFieldCalResult;
import kd.swc.hcss.common.util.BaseResult;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * <p>
 * 个性化计算
 * </p>
 *
 */


public class CustomCalStrategy implements IncomeCalGenerator {

    private static final Log log = LogFactory.getLog(CustomCalStrategy.class);

    @Override
    public BaseResult<List<RevenueFieldCalResult>> cal(Map<String, Object> param) {
        // The same map goes on unchanged to the service, so any keys the service needs must
        // already be in it.
        String plugPath = (String) param.get("plugpath");
        IIncomeProofCalService service = getService(plugPath);
        // A null service covers both a class that could not be created and one of the wrong type;
        // neither is reported as a failure.
        if( service == null ) {
            return BaseResult.success(Collections.singletonList(RevenueFieldCalResult.getInstance()));
        }

        RevenueCalResultColDTO calResultCol = service.calIncomeProof(param);
        if (calResultCol == null) {
            return BaseResult.success(Collections.singletonList(RevenueFieldCalResult.getInstance()));
        }

        // Success is a Boolean, and null counts as failure, so a service must set it to true
        // explicitly.
        Boolean success = calResultCol.getSuccess();
        if( success == null || !success ){
            Set<String> errors = calResultCol.getErrors();
            // With a null error set the failure message stays empty.
            String errorString = "";
            if(errors != null) {
                errorString = JSON.toJSONString(errors);
            }
            BaseResult<List<RevenueFieldCalResult>> fail = BaseResult.fail(errorString);
            fail.setData(Collections.singletonList(RevenueFieldCalResult.getInstance()));
            return fail;
        }

        // The list and each element's currency are used without null checks, so a successful
        // result must carry both.
        List<RevenueCalResultDTO> calResultList = calResultCol.getCalResultList();
        List<RevenueFieldCalResult> resultList=new ArrayList<>(calResultList.size());

        calResultList.forEach(calResultDTO -> {
            CurrencyDTO currency = calResultDTO.getCurrency();
            resultList.add(new RevenueFieldCalResult(
                currency.getCurrencyId(), currency.getCurrencyName(), currency.getScale(),
                currency.getSign(),
                calResultDTO.getValue(), calResultDTO.getShowValue()
            ));
        });
        return BaseResult.success(resultList);
    }

    private IIncomeProofCalService getService(String className) {
        // An empty class name throws instead of returning null, so a missing "plugpath" aborts the
        // calculation.
        if (SWCStringUtils.isEmpty(className)) {
            throw new RuntimeException(
                String.format(Locale.ROOT,
                    ResManager.loadKDString("%s对应的服务实现未找到。", "ServiceFactory_0", "swc-hsas-servicehelper", new Object[0]),
                    className));
        }
        try {
            Object service = TypesContainer.createInstance(className);
            if (!(service instanceof IIncomeProofCalService)) {
                return null;
            }
            return (IIncomeProofCalService) service;
        }catch (Exception ex){
            // Creation errors are logged at info level with the message only, and the method then
            // returns null.
            log.info("CustomCal error : {}", ex.getMessage());
        }
        return null;
    }
}
