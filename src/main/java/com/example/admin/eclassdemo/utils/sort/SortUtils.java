/*
 * Turns member records into list items for a sorted list. Each item is tagged with the uppercase
 * first letter of the name's pinyin, or with "#". It makes one item per input record, keeps the
 * input order, and copies across the user fields.
 */
package com.example.admin.eclassdemo.utils.sort;

import com.example.admin.eclassdemo.bean.MemberInfo;
import com.example.admin.eclassdemo.bean.SortMemberBean;

import java.util.ArrayList;
import java.util.List;

public class SortUtils {
    /**
     * 为ListView填充数据
     *
     * @param characterParser
     * @param memberItemInfos
     * @return
     */
    public static List<SortMemberBean> filledData(CharacterParser characterParser, List<MemberInfo.ListBean> memberItemInfos) {
        List<SortMemberBean> mSortList = new ArrayList<SortMemberBean>();

        for (int i = 0; i < memberItemInfos.size(); i++) {
            SortMemberBean sortModel = new SortMemberBean();
            sortModel.setUsername(memberItemInfos.get(i).getUsername());
            sortModel.setAccount(memberItemInfos.get(i).getAccount());
            sortModel.setLikenum(memberItemInfos.get(i).getLikenum());
            sortModel.setType(memberItemInfos.get(i).getType());
            sortModel.setUserid(memberItemInfos.get(i).getUserid());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(memberItemInfos.get(i).getUsername());
            // Stays empty when the pinyin is empty, so that member falls into the "#" group below.
            String sortString = "";
            if (!pinyin.equals("")) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }
}
