/*
 * Shows reply lines in a ListView, splitting each string into a name part and a reply text. Views
 * are reused through a holder that the holder's own constructor stores in the row's tag.
 */
package com.ralnotor.huashun.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnotor.huashun.R;

import java.util.List;

public class ReplyCommentAdapter extends BaseAdapter {
    private List<String> replys;

    public ReplyCommentAdapter(List<String> evalution_reply) {
        this.replys = evalution_reply;
    }

    @Override
    public int getCount() {
        return replys == null ? 0 : replys.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHodler hodler = null;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_evalue_reply, null);
            hodler = new ViewHodler(view);
        } else {
            // A recycled row already carries its holder in its tag, so the views are not looked up
            // again.
            hodler = (ViewHodler) view.getTag();
        }
        if(replys!=null&&replys.size()!=0){

            String s = replys.get(position);
            // "name:reply" is split only at the first colon
            String[] split = s.split(":", 2);
            // For "Tom:ok: thanks" the name shows as "Tom:" and the reply as "ok: thanks"; a
            // string with no colon gives one element and sets no text.
            if(split.length>1&&split[0]!=null){
                hodler.tv_reply_name.setText(split[0]+":");
                hodler.tv_reply.setText(split[1]);
            }


        }
        return view;

    }

    class ViewHodler {
        private TextView tv_reply_name;
        private TextView tv_reply;

        public ViewHodler(View convertView) {
            tv_reply=(TextView) convertView.findViewById(R.id.tv_reply);
            tv_reply_name=(TextView) convertView.findViewById(R.id.tv_reply_name);
            convertView.setTag(this);
        }
    }
}
