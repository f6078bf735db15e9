/*
 * Turns a picked row of the month list into a year and a month from 0 to 11, and passes them to
 * the list page.
 */
package unnamed;

import android.content.DialogInterface;

final class MonthChoiceListener implements DialogInterface.OnClickListener {

    final MonthPickerClickListener parent;
    final int startMonth;
    final int startYear;

    MonthChoiceListener(MonthPickerClickListener parent, int startMonth, int startYear) {
        this.parent = parent;
        this.startMonth = startMonth;
        this.startYear = startYear;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 列表从当前月份开始往前排列
        int yueFen = startMonth - which;
        int nianFen = startYear;
        while (yueFen < 0) {
            yueFen += 12;
            nianFen--;
        }
        parent.owner.setSelectedMonth(nianFen, yueFen);
        dialog.cancel();
    }

}
