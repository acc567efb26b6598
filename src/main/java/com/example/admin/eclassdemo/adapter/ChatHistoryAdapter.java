/*
 * Shows a chat history list where each row has a send time, a user name and message text with
 * emoticon tokens rendered as images. Long-pressing a message opens a small popup menu with one
 * entry; tapping it checks that the text is English and starts a translation request on a
 * background thread. The JSON reply goes back through mHandler to processJsonData, which fills a
 * dialog with the query, translations, phonetics and paraphrase lists. The long-pressed text and
 * the popup anchor are kept in fields between the long press, the menu tap and the request.
 */
package com.example.admin.eclassdemo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.eclassdemo.R;
import com.example.admin.eclassdemo.bean.ChatMsgBodybean;
import com.example.admin.eclassdemo.bean.TranslationBean;
import com.example.admin.eclassdemo.common.Constance;
import com.example.admin.eclassdemo.utils.DensityUtil;
import com.example.admin.eclassdemo.utils.ExpressionUtil;
import com.example.admin.eclassdemo.view.MyListView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatHistoryAdapter extends BaseAdapter
		implements View.OnLongClickListener {
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, so later changes to it show only after notifyDataSetChanged
	 * or updateData.
	 */
	private List<ChatMsgBodybean> mChatMsgs;
	/**
	 * Overwritten on every getView call, so it holds the text of the row bound most recently.
	 */
	public	String text;
	private Context context;
	private	String userName;
	public Drawable drawable;
	/**
	 * Value of Message.what that tells mHandler a reply body is attached.
	 */
	private static final int SUCCESS = 0;
	/**
	 * Trimmed text of the message last long-pressed; the menu click reads it later, after the
	 * popup has been shown.
	 */
	private String mTranslationWords;
	/**
	 * Built on the first long press and reused for every later one.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Root view of the list's parent, refreshed in getView and used as the popup anchor.
	 */
	private View mView;
	/**
	 * Label of the single menu entry; the menu click compares a row's label against it to pick the
	 * action.
	 */
	private String TRANSLATION;
	public ChatHistoryAdapter(Context context, List<ChatMsgBodybean> msgs){
		this.context = context;
		inflater= LayoutInflater.from(context);
		mChatMsgs = msgs;

	}
	/**
	 * Swaps in a new list reference and redraws, so a null list simply shows zero rows.
	 */
	public void updateData(List<ChatMsgBodybean> data){
		mChatMsgs = data;
		notifyDataSetChanged();

	}
	@Override
	public int getCount() {
		return mChatMsgs !=null? mChatMsgs.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mChatMsgs !=null? mChatMsgs.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder viewHolder;
		// Inflates the row layout once and caches its three TextViews in a ViewHolder tag, so
		// recycled rows skip findViewById.
		if (view == null) {
			view=inflater.inflate(R.layout.chathistory_item,null);
			viewHolder =new ViewHolder();
			viewHolder.tv_sendtime=(TextView)view.findViewById(R.id.tv_sendtime);
			viewHolder.tv_chatcontent=(TextView)view.findViewById(R.id.tv_chatcontent);
			viewHolder.tv_username=(TextView)view.findViewById(R.id.tv_username);
			view.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder) view.getTag();
		}
{
	text=mChatMsgs.get(position).getText();
	// Matches emoticon tokens such as "</012/>", which ExpressionUtil swaps for images in the
	// spannable.
	String zhengze="</0[0-9]{2}/>";// RegEx:表情格式
// 如果要显示表情，下面几行代码都是必须的
	SpannableString spannableString =
			ExpressionUtil.getExpressionString(context, text, zhengze);
	viewHolder.tv_chatcontent.setText(spannableString);
}

							viewHolder.tv_sendtime.setText(mChatMsgs.get(position).getTime());



							viewHolder.tv_username.setText(mChatMsgs.get(position).getUser());
							// Every message view uses this adapter as its long-click listener, so
							// onLongClick must check the view id.
							viewHolder.tv_chatcontent.setOnLongClickListener(this);
							mView = parent.getRootView();


		return view;
	}

	@Override
	public boolean onLongClick(View v) {
		// Returns true even for other ids, so the long press is always consumed and no normal
		// click follows.
		int itemId = v.getId();
		if (itemId == R.id.tv_chatcontent) {
			// 显示popupWindow
			TextView tvMsg = (TextView) v;
			mTranslationWords = tvMsg.getText().toString().trim();

			String[] strs = new String[]{"翻译"};
			TRANSLATION = strs[0];
			if (mPopupWindow == null) {
				int width = DensityUtil.dip2px(context, 50);
				mPopupWindow = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
				ListView listView = new ListView(context);
				listView.setDividerHeight(0);
				listView.setBackgroundColor(context.getResources().getColor(R.color.app_background));
				listView.setAdapter(new ChatAdapter(strs));
				mPopupWindow.setContentView(listView);

				mPopupWindow.setOutsideTouchable(true);
				// 设置PopupWindow的背景。不设置的话返回键和外面点击无法取消PopupWindow
				mPopupWindow.setBackgroundDrawable(new ColorDrawable());
			}

			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// On a display 1080 px wide the popup sits 135 px in from the right edge, centred
			// vertically on the root view.
			int width = manager.getDefaultDisplay().getWidth();
			mPopupWindow.showAtLocation(mView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, width/8, 0);

		}

		return true;
	}
	// 有道翻译
	private void translate(final String words) {
		// Network I/O runs on a fresh thread; only a successful response is handed on, and
		// failures are just printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OkHttpClient okHttpClient = new OkHttpClient();
					String url = "http://" + Constance.LIVE_HOST + "/openapi.do";
					Map<String,Object> paramsMap = new HashMap<>();
					paramsMap.put("keyfrom","YOUR_KEYFROM");
					paramsMap.put("key","YOUR_API_KEY");
					paramsMap.put("type","data");
					paramsMap.put("doctype","json");
					paramsMap.put("version","1.1");
					paramsMap.put("q",words);
					// The query string is appended after "?"; an empty map would leave a URL
					// ending in "?".
					String urlParamsByMap = getUrlParamsByMap(paramsMap);
					url = url+"?"+urlParamsByMap;
					Request request = new Request.Builder()
							.get()
							.url(url)
							.build();
					Response response = okHttpClient.newCall(request).execute();

					if (response.isSuccessful()) {
						final String jsonstr = response.body().string();
						Log.e("--json--",jsonstr);
						// Passes the body to mHandler, because the dialog must be built on the
						// handler's thread, not on this worker.
						Message msg=Message.obtain();
						msg.obj=jsonstr;
						msg.what= SUCCESS;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Created without a looper argument, so it is bound to the thread that constructs the adapter,
	 * and processJsonData runs there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SUCCESS:
					String jsonstr = (String) msg.obj;
					processJsonData(jsonstr);
					break;
			}

		}

		;
	};

	/**
	 * Joins entries as key=value pairs with "&" and drops the trailing "&"; values go in through
	 * toString without encoding. For type=data and doctype=json it gives "type=data&doctype=json",
	 * in HashMap order. A null map gives "".
	 */
	private String getUrlParamsByMap(Map<String, Object> map) {
		if (map == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			sb.append(entry.getKey() + "=" + entry.getValue());
			sb.append("&");
		}
		String s = sb.toString();
		if (s.endsWith("&")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}
	/**
	 * Reads the phonetics with org.json and maps the full reply into TranslationBean with Gson,
	 * then fills and shows the dialog.
	 */
	private void processJsonData(String jsonstr) {
		String ukPhonetic = "";
		String usPhonetic = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			// If "basic" or either phonetic key is missing, the JSONException is caught and the
			// phonetics stay "", which hides their rows below.
			JSONObject basic = jsonObject.getJSONObject("basic");
			ukPhonetic = basic.getString("uk-phonetic");
			usPhonetic = basic.getString("us-phonetic");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Gson gson = new Gson();
		final TranslationBean translationBean = gson.fromJson(jsonstr, TranslationBean.class);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.dialog_translation, null);

		TextView tvQuery = (TextView) view.findViewById(R.id.tv_query);
		TextView tvTranslation = (TextView) view.findViewById(R.id.tv_translation);
		LinearLayout llUKPhonetic = (LinearLayout) view.findViewById(R.id.ll_uk_phonetic);
		LinearLayout llUSPhonetic = (LinearLayout) view.findViewById(R.id.ll_us_phonetic);
		TextView tvUkPhonetic = (TextView) view.findViewById(R.id.tv_uk_phonetic);
		TextView tvUsPhonetic = (TextView) view.findViewById(R.id.tv_us_phonetic);

		MyListView lvParaphrase = (MyListView) view.findViewById(R.id.lv_paraphrase);
		LinearLayout llWebParaphrase = (LinearLayout) view.findViewById(R.id.ll_web_paraphrase);
		MyListView lvNetParaphrase = (MyListView) view.findViewById(R.id.lv_net_paraphrase);
		TextView tvNoTranslation = (TextView) view.findViewById(R.id.tv_no_translation);

		tvQuery.setText(translationBean.getQuery());
		List<String> tsList = translationBean.getTranslation();
		StringBuffer buffer = new StringBuffer();
		// Joins translations with commas and no trailing comma: ["a","b"] gives "a,b". A null list
		// leaves the text empty.
		for (int i = 0; tsList != null && i < tsList.size(); i++) {
			if (i == tsList.size() - 1) {
				buffer.append(tsList.get(i));
			} else {
				buffer.append(tsList.get(i) + ",");
			}
		}
		tvTranslation.setText(buffer.toString());
		if (TextUtils.isEmpty(ukPhonetic) && TextUtils.isEmpty(usPhonetic)) {
			llUKPhonetic.setVisibility(View.GONE);
			llUSPhonetic.setVisibility(View.GONE);
		}
		tvUkPhonetic.setText("[" + ukPhonetic + "]");
		tvUsPhonetic.setText("[" + usPhonetic + "]");

		// The web paraphrase section is hidden when the reply has no web entries.
		if (translationBean.getWeb() == null || translationBean.getWeb().size() == 0) {
			llWebParaphrase.setVisibility(View.GONE);
		}
		// Without a basic section the "no translation" text is shown and neither paraphrase list
		// gets an adapter.
		if (translationBean == null || translationBean.getBasic() == null) {
			tvNoTranslation.setVisibility(View.VISIBLE);
		} else {
			lvParaphrase.setAdapter(new NetParaphraseAdapter(context, translationBean, "basic"));
			lvNetParaphrase.setAdapter(new NetParaphraseAdapter(context, translationBean, "web"));
		}

		builder.setView(view);
		AlertDialog dialog = builder.create();
		dialog.show();
		// The dialog window is widened to 320 dp once the dialog has been shown.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = DensityUtil.dip2px(context, 320);
		dialog.getWindow().setAttributes(params);
		// 点击空白可以取消
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	class ViewHolder {
		public TextView tv_sendtime, tv_chatcontent,tv_username;
	}
	/**
	 * Feeds the popup's ListView; each row is a new TextView, with no view recycling.
	 */
	public class ChatAdapter extends BaseAdapter {
		String[] strs;

		public ChatAdapter(String[] strs) {
			this.strs = strs;
		}

		@Override
		public int getCount() {
			return strs != null ? strs.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView text = new TextView(context);
			text.setTextSize(13);
			text.setTextColor(Color.GRAY);
			text.setPadding(DensityUtil.dip2px(context, 3), 0, 0, 0);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setHeight(DensityUtil.dip2px(context, 30));
			text.setText(strs[position]);

			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses the popup first, then either starts the translation of the stored
					// text or shows a toast for non-English input.
					if (strs[position].equals(TRANSLATION)) {
						mPopupWindow.dismiss();
						if (isEnglishWords(mTranslationWords)) {
							translate(mTranslationWords);
						} else {
							Toast.makeText(context,"暂时只开通英文翻译成中文", Toast.LENGTH_SHORT).show();
						}

					}
				}
			});
			return text;
		}
	}
	//判断是否为英文单词,若含有一个不是英文则为false
	public static boolean isEnglishWords(String str) {
		boolean bol = false;

		// 过滤特殊符号
		String regEx = ",|[.]|;|，|？|。|[?]|[\"]|[“”]|!|\\s+";
		//分开字符串为字符串数组
		String[] strAry = str.split(regEx);

		// An empty input splits into a single empty piece, so neither loop runs and the result is
		// true.
		for (int i = 0; i < strAry.length; i++) {
			for (int j = 0; j < strAry[i].length(); j++) {
				char ss = strAry[i].charAt(j);

				String regEx2 = "[^\\u4e00-\\u9fa5]";
				bol = String.valueOf(ss).matches(regEx2);
				if (!bol) return false;
				String patternString = "[a-zA-Z]*";
				Pattern p = Pattern.compile(patternString);
				Matcher m = p.matcher(strAry[i]);
				// The whole piece is tested against [a-zA-Z]* on each of its characters, so one
				// non-letter anywhere makes the result false.
				if (!m.matches()) return false;
			}
		}
		return true;
	}
}
