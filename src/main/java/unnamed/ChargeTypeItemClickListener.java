/*
 * Handles a tap in the charge-type list. It reads the ChargeItem at the tapped position, records
 * statistics event 11 with the item's type as text, and swaps the content of chargeContainer for
 * the layout that matches that type. Each branch clears the container, inflates a layout by name,
 * finds its inner container and title, resets the title, fills the inner view through a
 * PayStatusView show method using item.value, and then adds the layout. A type not listed below is
 * only counted.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class ChargeTypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    ChargeTypeItemClickListener(PayStatusView view) {
      host = view;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int location, long id) {
      // The tapped position indexes chargeItems directly, so that list must be in the same order
      // as the list's adapter.
      ChargeItem item = (ChargeItem)host.chargeItems.get(location);
      int type = item.type;
      // The numeric type is turned into a string as the event label, so type 8 is sent as "8".
      Statistics.getInstance(host.context).countEvent(11, new StringBuilder().append(type).toString());
      switch (type) {
      default:
        break;

      // Types 3, 4 and 5 share one layout. Only this branch rebuilds operatorInfo, and it does so
      // before the layout is shown.
      case 4: // '\004'
      case 5: // '\005'
      case 3: // '\003'
        host.operatorInfo = host.buildOperatorInfo();
        // Clearing before addView keeps just one charge layout in the container at a time.
        host.chargeContainer.removeAllViews();
        View vCmcc = PayResources.getLayoutView(host.context, "selrovan_pay_charge_cmcc");
        View llCmcc = vCmcc.findViewById(PayResources.id(host.context, "id", "charge_ly5"));
        // titleView is replaced on every switch, so ResetClickListener sets the title of the
        // layout shown most recently.
        host.titleView = (TextView)vCmcc.findViewById(PayResources.id(host.context, "id", "title5"));
        host.titleView.setText(PayResources.getString("selrovan_pay_title_default"));
        PayStatusView.showCmccLayout(host, llCmcc, item.value);
        host.chargeContainer.addView(vCmcc);
        break;

      // Type 1 uses the alipay layout with mode 1. The second argument passed on always equals the
      // item type.
      case 1: // '\001'
        host.chargeContainer.removeAllViews();
        View vAliPay = PayResources.getLayoutView(host.context, "selrovan_pay_charge_alipay");
        View llAliPay = vAliPay.findViewById(PayResources.id(host.context, "id", "charge_ly2"));
        host.titleView = (TextView)vAliPay.findViewById(PayResources.id(host.context, "id", "title2"));
        host.titleView.setText(PayResources.getString("selrovan_pay_title_default"));
        PayStatusView.showAlipayLayout(host, llAliPay, 1, 1, item.value);
        host.chargeContainer.addView(vAliPay);
        break;

      // Type 9 reuses the alipay layout with mode 2.
      case 9: // '\t'
        host.chargeContainer.removeAllViews();
        View vAliPay2 = PayResources.getLayoutView(host.context, "selrovan_pay_charge_alipay");
        View llAliPay2 = vAliPay2.findViewById(PayResources.id(host.context, "id", "charge_ly2"));
        host.titleView = (TextView)vAliPay2.findViewById(PayResources.id(host.context, "id", "title2"));
        host.titleView.setText(PayResources.getString("selrovan_pay_title_default"));
        PayStatusView.showAlipayLayout(host, llAliPay2, 2, 9, item.value);
        host.chargeContainer.addView(vAliPay2);
        break;

      // Type 15 reuses the alipay layout with mode 3.
      case 15: // '\017'
        host.chargeContainer.removeAllViews();
        View vAliPay3 = PayResources.getLayoutView(host.context, "selrovan_pay_charge_alipay");
        View llAliPay3 = vAliPay3.findViewById(PayResources.id(host.context, "id", "charge_ly2"));
        host.titleView = (TextView)vAliPay3.findViewById(PayResources.id(host.context, "id", "title2"));
        host.titleView.setText(PayResources.getString("selrovan_pay_title_default"));
        PayStatusView.showAlipayLayout(host, llAliPay3, 3, 15, item.value);
        host.chargeContainer.addView(vAliPay3);
        break;

      // Type 2 shows the szf layout with a final argument of 0.
      case 2: // '\002'
        host.chargeContainer.removeAllViews();
        View vSzf = PayResources.getLayoutView(host.context, "selrovan_pay_charge_szf");
        View llSzf = vSzf.findViewById(PayResources.id(host.context, "id", "charge_ly3"));
        host.titleView = (TextView)vSzf.findViewById(PayResources.id(host.context, "id", "title3"));
        host.titleView.setText(PayResources.getString("selrovan_pay_title_default"));
        PayStatusView.showSzfLayout(host, llSzf, item.value, 0);
        host.chargeContainer.addView(vSzf);
        break;

      // Type 14 uses the same szf layout, differing from type 2 only by a final argument of 1.
      case 14: // '\016'
        host.chargeContainer.removeAllViews();
        View vSzf2 = PayResources.getLayoutView(host.context, "selrovan_pay_charge_szf");
        View llSzf2 = vSzf2.findViewById(PayResources.id(host.context, "id", "charge_ly3"));
        host.titleView = (TextView)vSzf2.findViewById(PayResources.id(host.context, "id", "title3"));
        host.titleView.setText(PayResources.getString("selrovan_pay_title_default"));
        PayStatusView.showSzfLayout(host, llSzf2, item.value, 1);
        host.chargeContainer.addView(vSzf2);
        break;

      // Type 8 shows the game card layout, whose submit button goes through
      // ChargeSubmitClickListener.
      case 8: // '\b'
        host.chargeContainer.removeAllViews();
        View vGameCard = PayResources.getLayoutView(host.context, "selrovan_pay_charge_gamecard");
        View llGameCard = vGameCard.findViewById(PayResources.id(host.context, "id", "charge_ly4"));
        host.titleView = (TextView)vGameCard.findViewById(PayResources.id(host.context, "id", "title4"));
        host.titleView.setText(PayResources.getString("selrovan_pay_title_default"));
        PayStatusView.showGameCardLayout(host, llGameCard, item.value);
        host.chargeContainer.addView(vGameCard);
        break;
      }
    }

    private PayStatusView host;
  }
