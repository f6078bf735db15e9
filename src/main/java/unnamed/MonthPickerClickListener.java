/*
 * Opens a single-choice dialog of the six months ending at the current one, newest first, with the
 * page's selected month pre-checked. A picked row goes to MonthChoiceListener, which recomputes
 * the month from the row index, so both must count rows the same way.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.Vector;

class MonthPickerClickListener implements View.OnClickListener {

    final RechargeListContent owner;

    MonthPickerClickListener(RechargeListContent instance) {
        this.owner = instance;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                owner.getContext());
        final int selectedYear = owner.getSelectedYear();
        final int selectedMonth = owner.getSelectedMonth();
        int startYear = DeviceUtil2.getYear();
        int startMonth = DeviceUtil2.getMonth();
        // Stays 0, the current month, when the selected month is unset (-1) or older than the six
        // listed.
        int selectedIndex = 0;

        int nianfen = startYear;
        int yuefen = startMonth;
        Vector<String> items = new Vector<String>();
        for (int i = 0; i < 6; ++i) {
            items.add(owner.getContext().getString(
                    StringRes.yearMonthFormat, nianfen,
                    yuefen + 1));
            if (selectedYear == nianfen && selectedMonth == yuefen) {
                selectedIndex = i;
            }
            // Stepping back from month 0 wraps to month 11 of the previous year.
            if (--yuefen < 0) {
                --nianfen;
                yuefen = 11;
            }
        }

        // 月份列表的点击，选择查询的月份
        DialogInterface.OnClickListener monthChooser = new MonthChoiceListener(
                this,
                startMonth, startYear);

        // 取消
        DialogInterface.OnClickListener cancelClickListener = new DialogCancelListener2(
                this);
        dialogBuilder.setSingleChoiceItems(items
                .toArray(new String[items.size()]), selectedIndex, monthChooser)
                .setNegativeButton(StringRes.monthPickerCancel, cancelClickListener);

        dialogBuilder.show().setCanceledOnTouchOutside(false);
    }

}
