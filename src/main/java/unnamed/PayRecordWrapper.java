/*
 * Reads the amount, title and date of an NdPayRecord. Each getter dereferences record, so a
 * non-null record must be set first.
 */
package unnamed;

import com.nd.commplatform.entry.NdPayRecord;

public class PayRecordWrapper {

    protected NdPayRecord record;

    public PayRecordWrapper() {
    }

    public double getAmount() {
        return record.e();
    }

    public void setRecord(NdPayRecord record) {
        this.record = record;
    }

    protected String getTitle() {
        return record.b();
    }

    protected String getDate() {
        return record.c();
    }

}
