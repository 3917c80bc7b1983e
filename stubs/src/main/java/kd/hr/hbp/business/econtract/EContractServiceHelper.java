/* Stand-in for the electronic-contract server: creates and signs contracts, each for one legal entity. */
package kd.hr.hbp.business.econtract;

import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.hr.hbp.common.model.econtract.SignRespParam;

public class EContractServiceHelper {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    /**
     * In this stub, contracts live only in this in-memory map, so they are lost when the process
     * ends, unlike the electronic-contract server, which keeps them.
     */
    private static final Map<String, Long> CONTRACTS = new HashMap<>();

    public static SignRespParam createContract(String billNo, Long lawEntityId) {
        if (lawEntityId == null || lawEntityId == 0L) {
            throw new RuntimeException("No legal entity to sign contract for " + billNo + ".");
        }
        String contractNo = "EC-" + billNo + "-" + SEQUENCE.incrementAndGet();
        CONTRACTS.put(contractNo, lawEntityId);
        return response(contractNo);
    }

    public static SignRespParam sign(String contractNo, Long lawEntityId) {
        if (lawEntityId == null || !lawEntityId.equals(CONTRACTS.get(contractNo))) {
            throw new RuntimeException("Contract " + contractNo + " was not created for legal entity " + lawEntityId + ".");
        }
        return response(contractNo);
    }

    private static SignRespParam response(String contractNo) {
        SignRespParam param = new SignRespParam();
        param.setContractNo(contractNo);
        return param;
    }
}
