/*
 * Shows an array of menu beans, given at construction, as one row each with the bean's icon
 * resource and title. Rows are recycled through a holder kept on the view's tag, and the adapter
 * sets no click handlers of its own.
 */
package com.ralnotor.huashun.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.PersonalMenuBean;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * “我的”页面菜单列表适配器：图标、名称和右箭头，点击由列表的 OnItemClickListener 按位置处理
 */
public class PersonalMenuAdapter extends BaseAdapter {
    private PersonalMenuBean[] mMenuBeans;

    public PersonalMenuAdapter(PersonalMenuBean[] menuBeans) {
        // The array is stored as given, and a null array gives zero rows.
        mMenuBeans = menuBeans;
    }

    @Override
    public int getCount() {
        return mMenuBeans == null ? 0 : mMenuBeans.length;
    }

    @Override
    public Object getItem(int position) {
        return mMenuBeans[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            // Inflates with the parent's Context, since the adapter keeps none of its own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_menu, parent, false);
            AutoUtils.autoSize(convertView);
            hodler = new ViewHodler();
            hodler.iv_menu_icon = (ImageView) convertView.findViewById(R.id.iv_menu_icon);
            hodler.tv_menu_text = (TextView) convertView.findViewById(R.id.tv_menu_text);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        PersonalMenuBean menuBean = mMenuBeans[position];
        // Image and text are both set on every bind, so a recycled row shows only the current
        // bean.
        hodler.iv_menu_icon.setImageResource(menuBean.getImageRes());
        hodler.tv_menu_text.setText(menuBean.getTitle());
        return convertView;
    }

    private static class ViewHodler {
        ImageView iv_menu_icon;
        TextView tv_menu_text;
    }
}
