/*
 * Reads the amount, title and date of an NdReChargingRecord. Each getter dereferences record, so
 * setRecord must receive a non-null record before any read.
 */
package unnamed;

import com.nd.commplatform.entry.NdReChargingRecord;

public class RechargeRecordWrapper {

    protected NdReChargingRecord record;

    public RechargeRecordWrapper() {
    }

    public double getAmount() {
        return record.d();
    }

    public void setRecord(NdReChargingRecord record) {
        this.record = record;
    }

    protected String getTitle() {
        return record.c();
    }

    protected String getDate() {
        return record.b();
    }

}
