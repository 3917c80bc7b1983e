/* Stand-in for the platform's SignRespParam: the answer of the electronic-contract server. */
package kd.hr.hbp.common.model.econtract;

public class SignRespParam {

    private String contractNo;

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }
}
