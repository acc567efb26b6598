package com.example.admin.eclassdemo.utils.sort;

import com.example.admin.eclassdemo.bean.SortMemberBean;

import java.util.Comparator;

/**
 * Orders members by their index letter A-Z with "#" last; members under the same letter are
 * ordered by the pinyin of their names.
 */
public class PinyinComparator implements Comparator<SortMemberBean> {

    @Override
    public int compare(SortMemberBean o1, SortMemberBean o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        if (!other1) {
            int result = o1.getSortLetters().compareTo(o2.getSortLetters());
            if (result != 0) {
                return result;
            }
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getUsername()).compareToIgnoreCase(parser.getSelling(o2.getUsername()));
    }
}
