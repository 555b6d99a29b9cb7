package com.talvonex.hry.ui.community;

import com.talvonex.hry.MainActivity;

/**
 * 社区团购首页（net.bsyp.sqtg 版本的首页）
 */
public class CommunityBuyMainActivity extends MainActivity {
}
