/*
 * A getter-only container for the enterprise home page. Each list or nested object is left null
 * when the parsed data leaves it out, so views should check before using it.
 */
package com.ralnotor.huashun.modle.bean;

import java.util.List;

/**
 * The enterprise home page: company info, banners, course categories and my rank.
 */
public class EnterpriseData {

    private EnterpriseInfo enterpriseinfo;
    private List<EntBannerInfo> bannerList;
    private List<CategoryInfo> categoryList;
    private MemberRankModel member_rank;

    public EnterpriseInfo getEnterpriseinfo() {
        return enterpriseinfo;
    }

    public List<EntBannerInfo> getBannerList() {
        return bannerList;
    }

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public MemberRankModel getMember_rank() {
        return member_rank;
    }
}
