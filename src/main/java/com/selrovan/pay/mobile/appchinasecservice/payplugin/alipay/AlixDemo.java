/*
 * Shows a list of twenty hardcoded test orders. Tapping one checks the payment service with
 * EnvChecker, builds an order string of key="value" pairs joined by &, and signs it with Rsa.sign.
 * The URL-encoded signature and sign type are appended, and the result goes to PayTask together
 * with an AlixHandler bound to this activity. A progress dialog is shown only when pay returns
 * true and is dismissed through dismissProgressDialog or in onDestroy.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.AlixHandler;
import unnamed.EnvChecker;
import unnamed.Rsa;
import unnamed.DialogUtil;
import unnamed.OrderItem;
import unnamed.OrderList;
import unnamed.OrderAdapter;
import unnamed.PayTask;
import unnamed.PayResources;

public class AlixDemo extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private ListView listView = null;
	private OrderAdapter adapter = null;
	/**
	 * The same list object as the OrderList's items, read by list position in onItemClick.
	 */
	private ArrayList goods;

	/**
	 * Only one progress dialog is tracked at a time; dismissProgressDialog nulls it so the same
	 * dialog is not dismissed twice.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Any exception from dismiss is logged rather than thrown, so callers can use this during
	 * teardown.
	 */
	public final void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passed to PayTask.pay on each tap, so the pay call gets a handler tied to this activity.
	 */
	private Handler handler = new AlixHandler(this);

	private static String TAG = "AppDemo4";

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Log.v(TAG, "onCreate");
		// 检测 安全支付服务组件
		EnvChecker checker = new EnvChecker(this);
		// Here the check result is ignored and the list is built either way; onItemClick returns
		// early when the check fails.
		checker.check();
		// 实例化自定义的订单列表类
		OrderList list = new OrderList();

		// 变量订单列表的内容，依次加入到订单列表中
		// 此处代码是 测试代码
		OrderItem item1 = new OrderItem(list);
		// Every price carries the same prefix, which onItemClick strips to get total_fee. Items
		// are added in order, so list position n maps to item n+1.
		item1.subject = "123456";
		item1.body = "2010新款NIKE 耐克902第三代板鞋 耐克男女鞋 386201 白红";
		item1.price = "一口价:0.01";
		item1.validity = 30;
		list.items.add(item1);

		OrderItem item2 = new OrderItem(list);
		item2.subject = "魅力香水";
		item2.body = "新年特惠 adidas 阿迪达斯走珠 香体止汗走珠 多种香型可选";
		item2.price = "一口价:0.01";
		item2.validity = 30;
		list.items.add(item2);

		OrderItem item3 = new OrderItem(list);
		item3.subject = "珍珠项链";
		item3.body = "【2元包邮】韩版 韩国 流行饰品太阳花小巧雏菊 珍珠项链2M15";
		item3.price = "一口价:0.01";
		item3.validity = 30;
		list.items.add(item3);

		OrderItem item4 = new OrderItem(list);
		item4.subject = "三星 原装移动硬盘";
		item4.body = "三星 原装移动硬盘 S2 320G 带加密 三星S2 韩国原装 全国联保";
		item4.price = "一口价:0.01";
		item4.validity = 30;
		list.items.add(item4);

		OrderItem item5 = new OrderItem(list);
		item5.subject = "发箍发带";
		item5.body = "【肉来来】超热卖 百变小领巾 兔耳朵布艺发箍发带";
		item5.price = "一口价:0.01";
		item5.validity = 30;
		list.items.add(item5);

		OrderItem item6 = new OrderItem(list);
		item6.subject = "台版N97I";
		item6.body = "台版N97I 有迷你版 双卡双待手机 挂QQ JAVA 炒股 来电归属地 同款比价 ";
		item6.price = "一口价:0.01";
		item6.validity = 30;
		list.items.add(item6);

		OrderItem item7 = new OrderItem(list);
		item7.subject = "苹果手机";
		item7.body = "山寨国产红苹果手机 Hiphone I9 JAVA QQ后台 飞信 炒股 UC";
		item7.price = "一口价:0.01";
		item7.validity = 30;
		list.items.add(item7);

		OrderItem item8 = new OrderItem(list);
		item8.subject = "蝴蝶结";
		item8.body = "【饰品实物拍摄】满30包邮 三层绸缎粉色 蝴蝶结公主发箍多色入";
		item8.price = "一口价:0.01";
		item8.validity = 30;
		list.items.add(item8);

		OrderItem item9 = new OrderItem(list);
		item9.subject = "韩版雪纺";
		item9.body = "饰品批发价 韩版雪纺纱圆点布花朵 山茶玫瑰花 发圈胸针两用 6002";
		item9.price = "一口价:0.01";
		item9.validity = 30;
		list.items.add(item9);

		OrderItem item10 = new OrderItem(list);
		item10.subject = "五皇纸箱";
		item10.body = "加固纸箱 会员包快递拍好去运费冲纸箱首个五皇";
		item10.price = "一口价:0.01";
		item10.validity = 30;
		list.items.add(item10);

		OrderItem item11 = new OrderItem(list);
		item11.subject = "MF唱片";
		item11.body = "【正版】MF唱片 HIFI毒药4 毒药涅磐再造 海洛 因新4号HD天碟1CD";
		item11.price = "一口价:0.01";
		item11.validity = 30;
		list.items.add(item11);

		OrderItem item12 = new OrderItem(list);
		item12.subject = "学习机";
		item12.body = "六人行老友记friends全10季英语学习机版 MP3版子精读笔记";
		item12.price = "一口价:0.01";
		item12.validity = 30;
		list.items.add(item12);

		OrderItem item13 = new OrderItem(list);
		item13.subject = "联华卡";
		item13.body = "联华OK卡，特价供应联华卡，联华OK卡，积点卡982折 卡密或代充";
		item13.price = "一口价:0.01";
		item13.validity = 30;
		list.items.add(item13);

		OrderItem item14 = new OrderItem(list);
		item14.subject = "粽子批发";
		item14.body = "嘉兴粽子批发团购真真老老之大肉粽";
		item14.price = "一口价:0.01";
		item14.validity = 30;
		list.items.add(item14);

		OrderItem item15 = new OrderItem(list);
		item15.subject = "话费充值";
		item15.body = "【四钻信誉】北京移动30元 电脑全自动充值 1到10分钟内到账";
		item15.price = "一口价:0.01";
		item15.validity = 30;
		list.items.add(item15);

		OrderItem item16 = new OrderItem(list);
		item16.subject = "短袖T恤";
		item16.body = "爱马仕男装短袖T恤2010新款时尚夏装韩版男士T恤正品原单圆领修身";
		item16.price = "一口价:0.01";
		item16.validity = 30;
		list.items.add(item16);

		OrderItem item17 = new OrderItem(list);
		item17.subject = "田园沙发";
		item17.body = "环保 韩式田园沙发/布艺沙发/现代沙发/特价田园沙发<可定做>";
		item17.price = "一口价:0.01";
		item17.validity = 30;
		list.items.add(item17);

		OrderItem item18 = new OrderItem(list);
		item18.subject = "夏季登山鞋";
		item18.body = "8071男女士专柜正品夏季户外防滑鞋户外鞋登山鞋徒步鞋防水透气灰";
		item18.price = "一口价:0.01";
		item18.validity = 30;
		list.items.add(item18);

		OrderItem item19 = new OrderItem(list);
		item19.subject = "精品娃娃";
		item19.body = "宜家宜精品娃娃，超柔短毛绒海豚抱枕 75厘米 全国包邮";
		item19.price = "一口价:0.01";
		item19.validity = 30;
		list.items.add(item19);

		OrderItem item20 = new OrderItem(list);
		item20.subject = "HTC G5 谷歌G5";
		item20.body = "HTC G5 谷歌G5 Google G5 先验货后付款 支票刷卡 易人在线";
		item20.price = "一口价:0.01";
		item20.validity = 30;
		list.items.add(item20);
		// 保存订单列表对象
		goods = list.items;
		// 适配器绑定数据源list对象
		adapter = new OrderAdapter(goods);
		// The ListView is built in code and used as the whole content view, with no layout
		// resource.
		listView = new ListView(this);
		setContentView(listView);
		// 自定适配器与ListView的组合
		listView.setAdapter(adapter);
		// 设置ListView点击事件监听器
		listView.setOnItemClickListener(this);

		listView.setOnItemLongClickListener(this);
	}

	// 当销毁时
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
		try {

			// Any exception here, including when no dialog was ever shown, is caught and logged.
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity. Other keys are reported as unhandled without calling the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// 检测 安全支付服务组件
		EnvChecker checker = new EnvChecker(this);
		// A fresh checker runs on every tap, and a failed check ends the tap with no order built.
		if (!checker.check())
			return;

		boolean parter = "".length() > 0;
		boolean seller = "".length() > 0;
		if (!parter || !seller) {
			DialogUtil
					.showAlert(
							this,
							"提示",
							"缺少partner或者seller，请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。",
							PayResources.id(this, "drawable",
									"selrovan_pay_title_icon"));
			return;
		}
		// Any exception from building, signing or paying below is caught and shown as a short
		// toast.
		try {

			// 构造AlixPay请求信息字符串，需要包括签名类型信息
			StringBuilder payInfo = new StringBuilder();
			// ---- 商户相关信息 ---->>
			// 签约合作者身份ID
			payInfo.append("partner=\"" + "" + "\"");
			payInfo.append("&");
			// 签约卖家支付宝账号
			payInfo.append("seller=\"" + "" + "\"");
			payInfo.append("&");
			// 商户网站唯一订单号
			payInfo.append("out_trade_no=\""
					+ (new SimpleDateFormat("MMddHHmmss").format(new Date())
					+ new Random().nextInt()).substring(0, 15) + "\"");
			payInfo.append("&");
			// 商品名称
			// 发送订单列表的内容到支付宝的快捷安全支付系统
			payInfo.append("subject=\"" + ((OrderItem) goods.get(position)).subject + "\"");
			payInfo.append("&");
			// 商品详情
			payInfo.append("body=\"" + ((OrderItem) goods.get(position)).body + "\"");
			payInfo.append("&");
			// 商品金额
			payInfo.append("total_fee=\""
					+ ((OrderItem) goods.get(position)).price.replace("一口价:", "") + "\"");
			payInfo.append("&");
			// 服务器异步通知页面路径
			payInfo.append("notify_url=\"" + "http://notify.example/index.jsp"
					+ "\"");
			// <<----

			// 完整的符合支付宝参数规范的订单信息
			String info = payInfo.toString();

			// 对订单做RSA 签名
			String sign = Rsa.sign(info, "");
			// The signature is URL-encoded before it is quoted into sign=. It and sign_type are
			// appended after signing, so they are not part of the signed text.
			sign = URLEncoder.encode(sign);
			info += "&sign=" + "\"" + sign + "\"" + "&sign_type=\"RSA\"";

			// start the pay.
			boolean rez = new PayTask().pay(info, handler, this);

			// Only a true return shows a dialog, and any dialog still tracked is dismissed first
			// so at most one is open.
			if (rez) {
				dismissProgressDialog();
				progressDialog = DialogUtil.showProgress(this, "正在支付");
			}
		} catch (Exception e) {
			Toast.makeText(this,
					PayResources.getString("selrovan_pay_remote_call_failed"),
					Toast.LENGTH_SHORT).show();
		}
	}

	public boolean onItemLongClick(AdapterView parent, View v, int position,
			long id) {
		// Returning false leaves long-clicks unconsumed, so they have no effect here.
		return false;
	}

}
