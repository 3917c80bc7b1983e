/*
 * The bill operation chain new ReSignOperation(new StatusOperation()), and StatusOperation alone,
 * over bills saved in the in-memory data layer.
 */
package kd.swc.hcss.business.web.income.billop;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.DomainFactory;
import kd.swc.hcss.business.service.income.IncomeProofBillService;
import kd.swc.hcss.common.util.BaseResult;

/**
 * The tests save bills through the service, reload them, and check what the chain returns and what
 * it stored.
 */
class ReSignOperationTest {

    /**
     * Static and shared by all tests, so every bill saved during a run gets its own id, starting
     * at 101.
     */
    private static final AtomicLong IDS = new AtomicLong(100);

    private final IncomeProofBillService service = DomainFactory.getInstance(IncomeProofBillService.class);

    /**
     * The chain under test: ReSignOperation wrapping StatusOperation.
     */
    private final BaseOperation operation = new ReSignOperation(new StatusOperation());

    /**
     * Saves a new bill that awaits issuing (deal status "I"); for id 101 its bill number is
     * "SR-101".
     */
    private DynamicObject bill(long lawEntityId) {
        DynamicObject bill = new DynamicObject();
        bill.set("id", IDS.incrementAndGet());
        bill.set("billno", "SR-" + bill.getLong("id"));
        bill.set("dealstatus", "I");
        bill.set("lawentity", lawEntityId);
        service.saveOrUpdateIncomeBillData(new DynamicObject[]{bill});
        return bill;
    }

    /**
     * The stored bills as new rows: what an operation does to them shows only once saved.
     */
    private DynamicObject[] load(DynamicObject... bills) {
        // Reloads each bill by id as a fresh row. get(0) throws if the bill was never saved, and
        // the column list must include every field the assertions read.
        return Arrays.stream(bills).map(bill -> service.queryIncomeProofBillHandleCol(
            "id,billno,billstatus,dealstatus,lawentity,econnumber,econtfailreason,isuploadtpl",
            new QFilter("id", "=", bill.getLong("id")), "").get(0)).toArray(DynamicObject[]::new);
    }

    /**
     * A task whose "billid" equals the bill's id is what beforeSscOperation looks for, so after
     * this the bill counts as held by the shared task center.
     */
    private static void addTask(DynamicObject bill) {
        DynamicObject task = new DynamicObject();
        task.set("id", bill.getLong("id"));
        task.set("billid", bill.getLong("id"));
        new HRBaseServiceHelper("hstc_task").save(new DynamicObject[]{task});
    }

    /**
     * A list selection carries only bill ids and no form plugin, so anything else the operation
     * needs has to come from the stored bills.
     */
    private BaseResult<?> openFromList(DynamicObject... bills) {
        ListSelectedRowCollection rows = new ListSelectedRowCollection();
        Arrays.stream(bills).forEach(bill -> rows.add(new ListSelectedRow(bill.getLong("id"))));
        return operation.beforeOperation(rows, OperateOption.create(), null);
    }

    @Test
    void opensReSignFormFromBillUnlessSharedCenterHoldsIt() {
        DynamicObject bill = bill(5L);
        AbstractFormPlugin plugin = new AbstractFormPlugin() { };
        // Opening from one bill is expected to give a modal "hcss_dealresign" form whose custom
        // parameters hold the bill's law entity and a one-element id list.
        FormShowParameter form = (FormShowParameter) operation.beforeOperation(bill, OperateOption.create(), plugin).getData();
        assertEquals("hcss_dealresign", form.getFormId());
        assertEquals(ShowType.Modal, form.getOpenStyle().getShowType());
        assertEquals(5L, form.getCustomParams().get("lawentity"));
        assertEquals(Collections.singletonList(bill.getLong("id")), form.getCustomParams().get("id"));
        // The close callback is expected to belong to the plugin passed in.
        assertSame(plugin, form.getCloseCallBack().getPlugin());

        addTask(bill);
        // Once a task exists, the same call is expected to fail with the shared-center message,
        // whose text starts with the bill number and a full-width colon, and to carry no form.
        BaseResult<?> refused = operation.beforeOperation(bill, OperateOption.create(), plugin);
        assertFalse(refused.isSuccess());
        assertTrue(refused.getMessage().startsWith(bill.getString("billno") + "："));
        assertFalse(refused.getData() instanceof FormShowParameter);
        assertFalse(operation.beforeOperation(bill).isSuccess());
        // The wrapped StatusOperation fails its single-argument check; getting "wrapped" back
        // shows that this check reaches the wrapped operation.
        BaseResult<?> wrapped = new ReSignOperation(new StatusOperation() {
            @Override
            public BaseResult<?> beforeOperation(DynamicObject billData) {
                return BaseResult.fail("wrapped");
            }
        }).beforeOperation(bill(5L));
        assertEquals("wrapped", wrapped.getMessage());

        OperateOption hstc = OperateOption.create();
        hstc.setVariableValue("currbizappid", "hstc");
        // When the option has "currbizappid" set to "hstc", the expected form has no close
        // callback.
        assertNull(((FormShowParameter) operation.beforeOperation(bill, hstc, null).getData()).getCloseCallBack());
    }

    @Test
    void opensReSignFormFromListWithSharedLegalEntity() {
        DynamicObject first = bill(5L);
        DynamicObject second = bill(5L);
        // Two bills with law entity 5 give lawentity 5 and their ids in selection order.
        FormShowParameter form = (FormShowParameter) openFromList(first, second).getData();
        assertEquals(5L, form.getCustomParams().get("lawentity"));
        assertEquals(Arrays.asList(first.getLong("id"), second.getLong("id")), form.getCustomParams().get("id"));
        // Adding a bill with law entity 7 means the selection no longer shares one law entity, and
        // lawentity is then expected to be 0.
        assertEquals(0L, ((FormShowParameter) openFromList(first, second, bill(7L)).getData()).getCustomParams().get("lawentity"));

        addTask(second);
        // A task on one selected bill refuses the whole selection, and the message names that
        // bill.
        BaseResult<?> refused = openFromList(first, second);
        assertFalse(refused.isSuccess());
        assertTrue(refused.getMessage().startsWith(second.getString("billno") + "："));
    }

    @Test
    void validatesIssueTypeAndDealStatus() {
        // Each case is issue type, deal status and expected success; only issue type "1" with deal
        // status "I" or "F" may re-sign.
        String[][] cases = {{"1", "I", "true"}, {"1", "F", "true"}, {"2", "I", "false"}, {"1", "S", "false"}};
        for (String[] testCase : cases) {
            DynamicObject bill = new DynamicObject();
            bill.set("issuetype", testCase[0]);
            bill.set("dealstatus", testCase[1]);
            BaseResult<?> result = operation.validator(bill);
            assertEquals(Boolean.parseBoolean(testCase[2]), result.isSuccess());
            // A failed check is expected to carry the re-sign hint "才能重新签署", and a passed check
            // must not.
            assertEquals(result.isSuccess(), !result.getMessage().contains("才能重新签署"));
        }
    }

    @Test
    void reSignsWithChosenLegalEntity() {
        DynamicObject[] bills = {bill(5L), bill(5L)};
        // The law entity arrives as the string "7" in the variable map; each stored bill is
        // expected to end with a contract number, deal status "S" and law entity 7 as a long.
        assertTrue(operation.operation(load(bills), "resign", Collections.singletonMap("lawentity", "7")).isSuccess());
        for (DynamicObject stored : load(bills)) {
            assertFalse(stored.getString("econnumber").isEmpty());
            assertEquals("S", stored.getString("dealstatus"));
            assertEquals(7L, stored.getLong("lawentity"));
        }
    }

    @Test
    void reSignWithoutLegalEntityFailsEachBill() {
        DynamicObject bill = bill(5L);
        // Without a "lawentity" variable, re-signing is expected to fail.
        BaseResult<?> result = operation.operation(load(bill), "resign", Collections.emptyMap());
        assertFalse(result.isSuccess());
        DynamicObject stored = load(bill)[0];
        assertFalse(stored.getString("econtfailreason").isEmpty());
        // The failure data maps the bill id to the bill number, a full-width colon and the stored
        // failure reason, the same form that failMap uses.
        assertEquals(bill.getString("billno") + "：" + stored.getString("econtfailreason"),
            ((Map<?, ?>) result.getData()).get(bill.getLong("id")));
        assertEquals("F", stored.getString("dealstatus"));
        // The failed bill is expected to keep an empty contract number and deal status "F".
        assertEquals("", stored.getString("econnumber"));
    }

    @Test
    void statusOperationPicksStatusByBillFields() {
        StatusOperation status = new StatusOperation();
        DynamicObject upload = bill(5L);
        upload.set("isuploadtpl", true);
        DynamicObject plain = bill(5L);
        // "begincheckapprove" has two candidate statuses. A bill with "isuploadtpl" set keeps deal
        // status "I", which matches the entry that leaves the deal status as it is; the plain bill
        // gets "A". Both get bill status "B".
        status.operation(load(upload, plain), "begincheckapprove");
        DynamicObject[] stored = load(upload, plain);
        assertEquals("B", stored[0].getString("billstatus"));
        assertEquals("I", stored[0].getString("dealstatus"));
        assertEquals("A", stored[1].getString("dealstatus"));

        DynamicObject failed = bill(5L);
        failed.set("econtfailreason", "refused");
        // For "autosign", the bill with a failure reason is expected to get "F" and the plain bill
        // "S".
        status.operation(load(plain, failed), "autosign");
        stored = load(plain, failed);
        assertEquals("S", stored[0].getString("dealstatus"));
        assertEquals("F", stored[1].getString("dealstatus"));

        // For "signsuccess", the plain bill becomes bill status "C" with deal status "E", while
        // the failed bill's bill status is left untouched and stays null.
        status.operation(load(plain, failed), "signsuccess");
        stored = load(plain, failed);
        assertEquals("C", stored[0].getString("billstatus"));
        assertEquals("E", stored[0].getString("dealstatus"));
        assertNull(stored[1].getString("billstatus"));

        DynamicObject[] changed = load(plain);
        changed[0].set("dealstatus", "X");
        // An operation key with no status entries is expected to return "statusEnum is null" and
        // save nothing, so the unsaved "X" never reaches storage and the stored bill stays "E".
        assertEquals("statusEnum is null", status.operation(changed, "unknown").getData());
        assertEquals("E", load(plain)[0].getString("dealstatus"));
    }
}
