/*
 * One short run of the library: re-signing two income-proof bills through the operation chain,
 * then a custom income calculation with a plug-in of its own. It prints what the classes compute.
 */
package kd.swc.hcss.example;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.FormShowParameter;
import kd.hr.hbp.common.util.DomainFactory;
import kd.sdk.swc.hcss.common.dto.income.CurrencyDTO;
import kd.sdk.swc.hcss.common.dto.income.RevenueCalResultColDTO;
import kd.sdk.swc.hcss.common.dto.income.RevenueCalResultDTO;
import kd.sdk.swc.hcss.service.api.IIncomeProofCalService;
import kd.swc.hcss.business.service.income.IncomeProofBillService;
import kd.swc.hcss.business.web.income.CustomCalStrategy;
import kd.swc.hcss.business.web.income.billop.BaseOperation;
import kd.swc.hcss.business.web.income.billop.ReSignOperation;
import kd.swc.hcss.business.web.income.billop.StatusOperation;
import kd.swc.hcss.common.entity.RevenueFieldCalResult;

public class IncomeProofExample {

    /**
     * The yearly income in yuan: twelve times "monthly".
     */
    public static class YearlyIncomePlugin implements IIncomeProofCalService {
        /**
         * With "monthly" 8500.00 the value is 8500.00 × 12 = 102000.00. multiply keeps scale 2, so
         * the show value is "¥102000.00". The parameter has to be a BigDecimal or the cast throws.
         */
        @Override
        public RevenueCalResultColDTO calIncomeProof(Map<String, Object> param) {
            // Only the currency name is set, so the currency id, scale and sign stay null.
            CurrencyDTO currency = new CurrencyDTO();
            currency.setCurrencyName("CNY");
            RevenueCalResultDTO result = new RevenueCalResultDTO();
            result.setCurrency(currency);
            result.setValue(((BigDecimal) param.get("monthly")).multiply(BigDecimal.valueOf(12)));
            result.setShowValue("¥" + result.getValue());
            RevenueCalResultColDTO col = new RevenueCalResultColDTO();
            col.setSuccess(true);
            col.setCalResultList(Collections.singletonList(result));
            return col;
        }
    }

    public static void main(String[] args) {
        IncomeProofBillService service = DomainFactory.getInstance(IncomeProofBillService.class);
        DynamicObject[] bills = new DynamicObject[2];
        ListSelectedRowCollection rows = new ListSelectedRowCollection();
        // Bills 1 and 2 become "SR-0001" and "SR-0002", with issue type "1", deal status "I" and
        // law entity 5, which is the combination the tests accept for re-signing.
        for (int i = 0; i < bills.length; i++) {
            bills[i] = new DynamicObject();
            bills[i].set("id", i + 1L);
            bills[i].set("billno", "SR-000" + (i + 1));
            bills[i].set("issuetype", "1");
            bills[i].set("dealstatus", "I");
            bills[i].set("lawentity", 5L);
            rows.add(new ListSelectedRow(i + 1L));
        }
        // Saved first because the list selection below carries only ids, and the law entity that
        // the tests expect on the form has to come from the stored bills.
        service.saveOrUpdateIncomeBillData(bills);
        BaseOperation operation = new ReSignOperation(new StatusOperation());
        // Both bills share law entity 5, so the form's custom parameters are expected to hold
        // lawentity 5 and both ids.
        FormShowParameter form = (FormShowParameter) operation.beforeOperation(rows, OperateOption.create(), null).getData();
        System.out.println("open form " + form.getFormId() + " with " + form.getCustomParams());
        for (DynamicObject bill : bills) {
            // Each bill prints true, since issue type "1" with deal status "I" passes the
            // validator.
            System.out.println(bill.getString("billno") + " may re-sign: " + operation.validator(bill).isSuccess());
        }
        // The law entity is passed as the string "5" in the variable map, the same way the tests
        // pass it.
        operation.operation(bills, "resign", Collections.singletonMap("lawentity", "5"));
        for (DynamicObject bill : bills) {
            System.out.println(bill.getString("billno") + " contract " + bill.getString("econnumber")
                + ", deal status " + bill.getString("dealstatus"));
        }
        Map<String, Object> param = new HashMap<>();
        // The plug-in is found through its class name under "plugpath", as in the tests.
        param.put("plugpath", YearlyIncomePlugin.class.getName());
        param.put("monthly", new BigDecimal("8500.00"));
        // One plug-in result gives one entry, which is expected to print "CNY ¥102000.00".
        for (RevenueFieldCalResult entry : new CustomCalStrategy().cal(param).getData()) {
            System.out.println("yearly income: " + entry.getCurrencyName() + " " + entry.getShowValue());
        }
    }
}
